/*
 * Stand-in for the ad SDK's exit dialog listener: onExit for yes, onNo for no.
 */
package com.sylevan.lib;

public interface ExitListener {
    void onExit();

    void onNo();
}
