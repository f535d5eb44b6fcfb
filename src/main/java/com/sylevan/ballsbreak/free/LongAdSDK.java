/*
 * Static entry points that drive the ad SDK (SDKAgent), Umeng analytics, store rating,
 * leaderboards and coin purchases, and send results back to Unity through UnitySendMessage. Most
 * entry points check the shared _activity field and do nothing while it is null;
 * UnityPlayerActivity sets it in onCreate and then creates one instance. Most UI work is posted
 * with runOnUiThread, while on_Exit, on_Rate and play_Video start a new Thread instead. The
 * instance registers itself as SDKAgent's ad listener, and its onRewarded callback reports
 * finished videos. The has* queries return 1 or 0 rather than a boolean.
 */
package com.sylevan.ballsbreak.free;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.sylevan.lib.AdListener;
import com.sylevan.lib.ExitListener;
import com.sylevan.lib.SDKAgent;
import com.sylevan.lib.ads.model.AdBase;

import java.util.HashMap;

public class LongAdSDK extends AdListener {

    /**
     * Set by UnityPlayerActivity.onCreate; every method below that touches an ad view, the store
     * or the activity checks it for null first.
     */
    public static UnityPlayerActivity _activity = null;

    /**
     * Registering here is what routes SDKAgent callbacks such as onRewarded to this instance, so
     * nothing is reported back until an instance exists.
     */
    public LongAdSDK(){
        SDKAgent.setAdListener(this);
    }

    /**
     * Placement names indexed by nAdType in hasNative and on_ShowNativeAd, so valid indexes are 0
     * to 4: 1 is loading, 2 pause, 3 success, 4 failed, and 0 is the empty name used by the
     * one-argument on_ShowNativeAd.
     */
    static String []strPageName = {"","loading","pause","success","failed"};

    public static void ShowBanner(){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs inside runOnUiThread, so the banner view is touched on the main thread
                    // whatever thread called ShowBanner.
                    SDKAgent.showBanner(LongAdSDK._activity, Gravity.BOTTOM);
                }
            });
    }

    public static void ShowMoreAd(){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any exception from showMore is printed and swallowed, so it does not escape
                    // the UI-thread runnable.
                    try {
                        SDKAgent.showMore();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
    }

    public static void HideBanner(){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKAgent.hideBanner(_activity);
                }
            });
    }


    public static void ShowGiftAd(){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Uses the "gift" placement, the same name hasGif queries.
                        SDKAgent.showInterstitialGift("gift");
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
    }

    public static void on_FullScreen(){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKAgent.showInterstitial("home");
                }
            });
    }


    /**
     * Each Ad0/Ad1 pair below differs only in the second argument to showInterstitial, 1 or 2,
     * with the same placement name; how that number is used is up to SDKAgent.
     */
    public static void on_ShowPauseDlgAd0(){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    SDKAgent.showInterstitial(true,1,"pause");
                }
            });
    }

    public static void on_ShowPauseDlgAd1(){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKAgent.showInterstitial(true,2,"pause");
                }
            });
    }

    public static void on_ShowWinDlgAd0(){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKAgent.showInterstitial(true,1,"success");
                }
            });
    }

    public static void on_ShowWinDlgAd1(){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKAgent.showInterstitial(true,2,"success");
                }
            });
    }
    public static void on_ShowFailDlgAd0(){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKAgent.showInterstitial(true,1,"failed");
                }
            });
    }

    public static void on_ShowFailDlgAd1(){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKAgent.showInterstitial(true,2,"failed");
                }
            });
    }

    public static void on_Exit(){
        if(_activity !=null) {
            // The exit prompt is requested from a new background thread; confirming calls
            // SDKAgent.exit on the activity, and declining does nothing.
            new Thread() {
                public void run() {
                    SDKAgent.showExit(_activity, new ExitListener() {
                        @Override
                        public void onExit() {
                            SDKAgent.exit(_activity);
                        }

                        @Override
                        public void onNo() {

                        }
                    });
                }
            }.start();
        }
    }

    public static void on_Rate(){
        if(_activity !=null){
            new Thread() {
                public void run() {
                    Uri uri = Uri.parse("market://details?id=" + _activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    _activity.startActivity(intent);
                }
            }.start();
        }
    }

    public static void on_Rank(){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // on_RankMain posts to the UI thread again itself; it opens the leaderboards
                    // or starts sign-in.
                    _activity.on_RankMain();
                }
            });
    }

    /**
     * nType 1 submits nLev to the high-levels board and any other value to the high-scores board;
     * nothing is sent unless the games client is connected.
     */
    public static void Set_RankValue(final int nLev,final int nType){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _activity.Set_RankValue(nLev,nType);
                }
            });

    }

    /**
     * 0 turns home interstitials off and any other value turns them on; this works before
     * _activity is set because it does not use it.
     */
    public static void SetHomeShowInterstitial(int nValue){
        if(nValue==0)
            SDKAgent.setHomeShowInterstitial(false);
        else
            SDKAgent.setHomeShowInterstitial(true);
    }


    /**
     * nCoins is a product index from 0 to 4 that UnityPlayerActivity.BuyCoin maps to a store
     * product; other values start no payment.
     */
    public static void BuyCoins(final int nCoins){
        if(_activity !=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _activity.BuyCoin(nCoins);
                }
            });
    }

    @Override
    public void onRewarded(AdBase ad) {
        super.onRewarded(ad);

        // Only rewards whose ad type is "video" are reported: Unity's EventManager gets
        // PlayVideoComplete with an empty argument, and Umeng gets "playvideook" to pair with the
        // "playvideo" event logged in play_Video.
        if("video".equals(ad.type)){
            UnityPlayer.UnitySendMessage("EventManager", "PlayVideoComplete", "");
            MobclickAgent.onEvent(_activity, "playvideook");
        }
    }

    /**
     * Not-found, error and load-success callbacks are empty, so Unity is never told about them.
     */
    @Override
    public void onAdNoFound(AdBase ad) {
    }

    @Override
    public void onAdError(AdBase ad, String error, Exception e) {
    }

    @Override
    public void onAdLoadSucceeded(AdBase ad) {
    }

    public static int hasIcon(){
        if(SDKAgent.hasIcon())
            return 1;
        else
            return 0;
    }

    public static void on_ShowIcon(final float flXpos0,final float flYpos0,
                                  final float flWidth0,final float flHeight0){
        if(_activity!=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Position and size are truncated to whole pixels (10.7 becomes 10), and
                        // showIcon takes width and height before x and y, the reverse of this
                        // method's parameter order.
                        if(SDKAgent.hasIcon())
                            SDKAgent.showIcon(_activity,
                                    (int) (flWidth0),
                                    (int) (flHeight0),
                                    (int) flXpos0,
                                    (int) flYpos0,
                                    null);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });
    }

    public static void on_HideIconAd(){
        if(_activity!=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SDKAgent.hideIcon(_activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * nAdType must be 0 to 4 because it indexes strPageName; for example, 2 asks about the pause
     * placement.
     */
    public static int hasNative(final int nAdType){
        if(SDKAgent.hasNative(strPageName[nAdType]))
            return 1;
        else
            return 0;

    }

    /**
     * From API 17 (JELLY_BEAN_MR1) on, getRealMetrics reports the full display including system
     * bars; older versions fall back to getMetrics, which leaves them out.
     */
    private static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    /**
     * Same approach as getScreenWidth; on_ShowNativeAd calls both.
     */
    private static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    /**
     * flHeight0 is the ad area's height, and the ad spans the full screen width. Index
     * errors are caught below.
     */
    public static void on_ShowNativeAd(final float flHeight0, final int nAdType){
        if(_activity!=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If no native ad is ready for the placement, nothing is shown and no
                        // message is sent back.
                        if(SDKAgent.hasNative(strPageName[nAdType])) {


                            float flHeightScreen = getScreenHeight(_activity);
                            float flWidthScreen = getScreenWidth(_activity);
                            // The ad always takes the full screen width.
                            float flWidthAd = flWidthScreen;
                            float flHeightAd = flHeight0;
                            // y starts at the top of the requested area and moves down only when
                            // the fit below shrinks the height.
                            float flYposAd = 0;
                            // When the area is narrower than a 320x250 box scaled to its height,
                            // the full requested height is kept: with flHeight0 = 500 on a
                            // 1080-wide screen, 500 / 250 * 320 = 640 < 1080, so the ad is 1080 by
                            // 500 at y = 0.
                            float flFitHeight = flHeightAd;

                            // Keep the 320x250 aspect ratio; shift down when the area is too wide
                            if(flHeightAd / 250 * 320 >= flWidthScreen){
                                // Example: on a 1080-wide screen the fitted height is 1080 / 320 *
                                // 250 = 843.75. With flHeight0 = 1000, 1000 / 250 * 320 = 1280 >=
                                // 1080, so the ad moves down to y = 156.25.
                                flFitHeight = flWidthAd / 320.f * 250;
                                // The offset equals the height that was cut, which pins the fitted
                                // ad to the bottom of the requested area.
                                flYposAd += flHeightAd - flFitHeight;
                            }

                            // The fitted height and its y offset are passed. x is passed as -1.
                            SDKAgent.showNative(_activity,
                                    (int) (flWidthAd),
                                    (int) (flFitHeight),
                                    -1,
                                    (int) flYposAd,
                                    strPageName[nAdType]);

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });
    }


    /**
     * Uses index 0, the empty placement name; the inner call checks _activity again.
     */
    public static void on_ShowNativeAd(final float flHeight0){
        if(_activity!=null)
            on_ShowNativeAd(flHeight0,0);
    }

    /**
     * hideNative takes only the activity, so it hides the native ad whichever placement showed it.
     */
    public static void on_HideNativeAd(){
        if(_activity!=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SDKAgent.hideNative(_activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    }


    /**
     * Checks the same placement argument that play_Video passes to showVideo.
     */
    public static int hasVideo(){
        if(SDKAgent.hasVideo(""))
            return 1;
        else
            return 0;

    }

    public static void play_Video(){
        if(_activity!=null)
        {
            // The Umeng "playvideo" event is logged before the video is requested; completion
            // comes back later through onRewarded.
            new Thread(){
                public void run(){
                    MobclickAgent.onEvent(_activity, "playvideo");
                    SDKAgent.showVideo("");
                }
            }.start();

        }
    }

    /**
     * Checks the "gift" placement that ShowGiftAd shows.
     */
    public static int hasGif(){
        if(SDKAgent.hasInterstitialGift("gift"))
            return 1;
        else
            return 0;
    }

    public static int hasMore(){
        if(SDKAgent.hasMore())
            return 1;
        else
            return 0;
    }


    public static int HasOffer(){
        if(SDKAgent.hasOffer())
            return 1;
        else
            return 0;

    }
    public static void ShowOffer(){
        if(_activity!=null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKAgent.showOffer();
                }
            });
    }


    public static void RunGameStart( int nLev){

        // Pads the level to three digits: 7 gives "007", 42 gives "042" and 123 gives "123". Each
        // later check overwrites the earlier one, so values above 99 get no padding.
        String strLev = "00" + nLev;
        if (nLev > 9)
        strLev = "0" + nLev;
        if (nLev > 99)
            strLev = "" + nLev;

        UMGameAgent.startLevel("Level_"+ strLev);
    }

    /**
     * Uses the same three-digit padding as RunGameStart, so the level name matches the one passed
     * to startLevel. nType 0 records a failed level and a "failure" event; any other value
     * finishes the level and records "win".
     */
    public static void SetUmengWin( int nLev, int nType)
    {
        String strLev = "00" + nLev;
        if (nLev > 9)
            strLev = "0" + nLev;
        if (nLev > 99)
            strLev = "" + nLev;

        HashMap<String, String> mapTemp = new HashMap<String, String>();
        mapTemp.put("Name", "Balls Break");
        mapTemp.put("Level", "Level_"+ strLev);


        String m_LevelName = "Level_"+ strLev;
        if (nType == 0)
        {
            UMGameAgent.failLevel(m_LevelName);
            UMGameAgent.onEvent(_activity, "failure", mapTemp);
        }
        else
        {
            UMGameAgent.finishLevel(m_LevelName);
            UMGameAgent.onEvent(_activity, "win", mapTemp);
        }
    }


    public static void SetLevel(int nLev)
    {
        if(_activity!=null)
        {
            // The splash image added in UnityPlayerActivity.onCreate stays over the Unity view
            // until this runs; it is removed through a main-looper Handler because view changes
            // must happen on the main thread.
            SDKAgent.setLevel(nLev);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    _activity.hideSplash();
                }
            });
        }
    }

    /**
     * Returns null until UnityPlayerActivity.onCreate has run.
     */
    public static Activity GetActivity(){
        return _activity;
    }

    /**
     * Reads through _activity without a null check, so onCreate must have run before this is
     * called.
     */
    public static String GetPackageName(){
        return _activity.getPackageName();
    }
}
