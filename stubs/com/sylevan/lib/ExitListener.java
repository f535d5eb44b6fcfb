package com.sylevan.lib;

/**
 * Stand-in for the ad SDK's exit dialog listener: onExit for yes, onNo for no.
 */
public interface ExitListener {
    void onExit();

    void onNo();
}
