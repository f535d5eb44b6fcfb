package com.sylevan.ballsbreak.free;

import com.sylevan.lib.SDKAgent;

final class LongAdSDK$1
implements Runnable {
    public void run() {
        // Uses LongAdSDK._activity directly, so that field must already be set.
        SDKAgent.showBanner(LongAdSDK._activity, 80);
    }
}
