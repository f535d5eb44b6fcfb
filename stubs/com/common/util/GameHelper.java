/*
 * Stand-in for the Play Games sign-in helper. Nobody is signed in at first. A sign-in the user
 * begins opens a sign-in screen; when that screen returns RESULT_OK, the account is remembered and
 * the API client connects. From then on the client connects in onStart and disconnects in onStop.
 */
package com.common.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;
    static final int RC_RESOLVE = 9001;
    static final String TAG = "GameHelper";

    final Activity mActivity;
    GameHelperListener mListener;
    boolean mConnected;
    final GoogleApiClient mApiClient = new GoogleApiClient() {
        @Override
        public boolean isConnected() {
            return mConnected;
        }
    };

    public GameHelper(Activity activity, int clients) {
        mActivity = activity;
        Log.d(TAG, "created for clients " + clients);
    }

    SharedPreferences account() {
        return mActivity.getSharedPreferences(TAG, Activity.MODE_PRIVATE);
    }

    void connect() {
        mConnected = true;
        mListener.onSignInSucceeded();
    }

    public void enableDebugLog(boolean enabled) {
        Log.d(TAG, "enableDebugLog " + enabled);
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
        Log.d(TAG, "setup " + listener);
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
        if (account().getBoolean("signedIn", false))
            connect();
    }

    public void onStop() {
        Log.d(TAG, "onStop");
        mConnected = false;
    }

    public boolean isSignedIn() {
        return mConnected;
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public void beginUserInitiatedSignIn() {
        Log.d(TAG, "beginUserInitiatedSignIn");
        if (mConnected)
            mListener.onSignInSucceeded();
        else
            mActivity.startActivityForResult(new Intent("com.google.android.gms.games.SIGN_IN"), RC_RESOLVE);
    }

    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + responseCode);
        if (requestCode != RC_RESOLVE)
            return;
        if (responseCode == Activity.RESULT_OK) {
            account().edit().putBoolean("signedIn", true).apply();
            connect();
        } else {
            mListener.onSignInFailed();
        }
    }
}
