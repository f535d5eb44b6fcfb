/*
 * Stand-in for the ad SDK's listener: SDKAgent calls these as ads load, fail and reward.
 */
package com.sylevan.lib;

import com.sylevan.lib.ads.model.AdBase;

public abstract class AdListener {
    public void onRewarded(AdBase ad) {
    }

    public abstract void onAdNoFound(AdBase ad);

    public abstract void onAdError(AdBase ad, String error, Exception e);

    public abstract void onAdLoadSucceeded(AdBase ad);
}
