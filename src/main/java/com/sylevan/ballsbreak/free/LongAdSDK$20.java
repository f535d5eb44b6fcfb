package com.sylevan.ballsbreak.free;

import com.sylevan.lib.SDKAgent;

final class LongAdSDK$20
implements Runnable {
    public void run() {
        try {
            // Failures are printed and swallowed, so the posting thread keeps running.
            SDKAgent.showInterstitialGift("gift");
            return;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }
}
