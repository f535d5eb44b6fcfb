package com.sylevan.lib.ads.model;

/**
 * Stand-in for the ad SDK's ad description: only the type that listeners read.
 */
public class AdBase {
    public String type;

    public AdBase(String type) {
        this.type = type;
    }
}
