/*
 * Stand-in for the maker's ad SDK. It shows no ads: each call is logged with its arguments, and
 * ads count as loaded from onCreate until onDestroy. A video counts as watched to the end.
 */
package com.sylevan.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sylevan.lib.ads.model.AdBase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

/**
 * Calls share static state and need an order: the listener from setAdListener is the one that
 * receives video rewards, onCreate starts UMGameAgent only if setUmengAnalyticsType(1) came before
 * it, and onResume and onPause pass the activity on to MobclickAgent.
 */
public class SDKAgent {
    static final String TAG = "SDKAgent";
    static AdListener adListener;
    static boolean created;
    static int umengAnalyticsType;

    static void log(String message) {
        Log.d(TAG, message);
    }

    public static void setAdListener(AdListener listener) {
        adListener = listener;
        log("setAdListener " + listener);
    }

    public static void setUmengAnalyticsType(int type) {
        umengAnalyticsType = type;
        log("setUmengAnalyticsType " + type);
    }

    public static void setFacebookAnalytics(boolean enabled) {
        log("setFacebookAnalytics " + enabled);
    }

    public static void onCreate(Activity activity) {
        if (umengAnalyticsType == 1)
            UMGameAgent.init(activity);
        created = true;
        log("onCreate");
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
        log("onResume");
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
        log("onPause");
    }

    public static void onDestroy(Activity activity) {
        created = false;
        log("onDestroy");
    }

    public static void setLevel(int level) {
        log("setLevel " + level);
    }

    public static void setHomeShowInterstitial(boolean show) {
        log("setHomeShowInterstitial " + show);
    }

    public static void showBanner(Activity activity, int gravity) {
        log("showBanner " + gravity);
    }

    public static void hideBanner(Activity activity) {
        log("hideBanner");
    }

    public static void showInterstitial(String page) {
        log("showInterstitial " + page);
    }

    public static void showInterstitial(boolean delay, int count, String page) {
        log("showInterstitial " + delay + " " + count + " " + page);
    }

    public static boolean hasInterstitialGift(String page) {
        return created;
    }

    public static void showInterstitialGift(String page) {
        log("showInterstitialGift " + page);
    }

    public static boolean hasMore() {
        return created;
    }

    public static void showMore() {
        log("showMore");
    }

    public static boolean hasOffer() {
        return created;
    }

    public static void showOffer() {
        log("showOffer");
    }

    public static boolean hasIcon() {
        return created;
    }

    public static void showIcon(Activity activity, int width, int height, int x, int y, String page) {
        log("showIcon " + width + " " + height + " " + x + " " + y + " " + page);
    }

    public static void hideIcon(Activity activity) {
        log("hideIcon");
    }

    public static boolean hasNative(String page) {
        return created;
    }

    public static void showNative(Activity activity, int width, int height, int x, int y, String page) {
        log("showNative " + width + " " + height + " " + x + " " + y + " " + page);
    }

    public static void hideNative(Activity activity) {
        log("hideNative");
    }

    public static boolean hasVideo(String page) {
        return created;
    }

    /** The reward reaches the listener on the main thread, as when a video plays to its end. */
    public static void showVideo(String page) {
        log("showVideo " + page);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onRewarded(new AdBase("video"));
            }
        });
    }

    public static void showExit(final Activity activity, final ExitListener listener) {
        log("showExit");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("Exit?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onExit();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onNo();
                            }
                        })
                        .show();
            }
        });
    }

    public static void exit(Activity activity) {
        log("exit");
        activity.finish();
    }
}
