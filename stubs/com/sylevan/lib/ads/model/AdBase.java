/*
 * Stand-in for the ad SDK's ad description: only the type that listeners read.
 */
package com.sylevan.lib.ads.model;

public class AdBase {
    public String type;

    public AdBase(String type) {
        this.type = type;
    }
}
