package com.sylevan.ballsbreak.free;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PlayBilling;

/**
 * Google Play billing for Pay. The product at index id of BuyCoin's strings is bought, and the
 * answer goes back through Pay.payOK or Pay.payFail, to the listener Pay stored for that id.
 */
public class GameSdkPlay implements Payable {
    static final int[] PRODUCTS = {R.string.removeads, R.string.star50, R.string.star150,
            R.string.star300, R.string.star500};

    private final Activity mActivity;
    private final PlayBilling mBilling = new PlayBilling();

    public GameSdkPlay(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void pay(final int id, PayResultsListening listener) {
        mBilling.launchPurchase(mActivity, mActivity.getString(PRODUCTS[id]),
                new PlayBilling.PurchaseListener() {
                    @Override
                    public void onPurchaseFinished(String sku, boolean paid) {
                        if (paid)
                            Pay.payOK(id);
                        else
                            Pay.payFail(id);
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mBilling.handleActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        mBilling.release();
    }
}
