/*
 * Stand-in for the ad SDK's base Application.
 */
package com.sylevan.lib;

import android.app.Application;
import android.util.Log;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("SDKAgent", "application created");
    }
}
