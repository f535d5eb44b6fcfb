/*
 * Stand-in for Google Play in-app billing. It charges nothing: each purchase is answered on the
 * main thread after the call has returned, as the store answers later, and unpaid unless a test
 * has called setPaid(true).
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PlayBilling {
    public interface PurchaseListener {
        void onPurchaseFinished(String sku, boolean paid);
    }

    static final String TAG = "PlayBilling";
    static boolean paid;

    /** For tests only: whether the store answers that the purchase was paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public void launchPurchase(Activity activity, final String sku, final PurchaseListener listener) {
        Log.d(TAG, "launchPurchase " + sku);
        final boolean answer = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(sku, answer);
            }
        });
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "handleActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void release() {
        Log.d(TAG, "release");
    }
}
