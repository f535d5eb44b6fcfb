/*
 * Application subclass that installs MultiDex once the base context is attached, before the app's
 * other startup code.
 */
package com.sylevan.ballsbreak.free;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.sylevan.lib.BaseApplication;

public class LongApplication extends BaseApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
