package com.sylevan.ballsbreak.free;

import com.sylevan.lib.SDKAgent;

final class LongAdSDK$21
implements Runnable {
    public void run() {
        try {
            // Failures are printed and swallowed, so the posting thread keeps running.
            SDKAgent.showMore();
            return;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }
}
