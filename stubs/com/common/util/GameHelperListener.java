/*
 * Stand-in for the Play Games helper's sign-in listener.
 */
package com.common.util;

public interface GameHelperListener {
    void onSignInFailed();

    void onSignInSucceeded();
}
