/*
 * Stand-in for the Play Games sign-in helper. Nobody is signed in at start; a sign-in the user
 * begins always succeeds, and the API client counts as connected from then on.
 */
package com.common.util;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;
    static final String TAG = "GameHelper";

    GameHelperListener mListener;
    boolean mSignedIn;
    final GoogleApiClient mApiClient = new GoogleApiClient() {
        @Override
        public boolean isConnected() {
            return mSignedIn;
        }
    };

    public GameHelper(Activity activity, int clients) {
        Log.d(TAG, "created for clients " + clients);
    }

    public void enableDebugLog(boolean enabled) {
        Log.d(TAG, "enableDebugLog " + enabled);
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
        Log.d(TAG, "setup " + listener);
    }

    public boolean isSignedIn() {
        return mSignedIn;
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public void beginUserInitiatedSignIn() {
        Log.d(TAG, "beginUserInitiatedSignIn");
        mSignedIn = true;
        mListener.onSignInSucceeded();
    }
}
