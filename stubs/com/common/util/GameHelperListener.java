package com.common.util;

/**
 * Stand-in for the Play Games helper's sign-in listener.
 */
public interface GameHelperListener {
    void onSignInFailed();

    void onSignInSucceeded();
}
