/*
 * Checks UnityPlayerActivity and the LongAdSDK statics under Robolectric. Each test starts from a
 * freshly set-up activity, makes the calls, then reads what the stubs logged under their tags
 * (SDKAgent, UnityPlayer, PlayBilling, Games). Work that is posted to the main looper, such as
 * billing answers and video rewards, only runs when the looper idles. So logs() idles it before
 * reading, and await() polls for work done on other threads, idling between polls.
 */
package com.sylevan.ballsbreak.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.vending.billing.PlayBilling;
import com.sylevan.lib.ads.model.AdBase;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Each job as the game runs it: Robolectric starts LongApplication and UnityPlayerActivity from
 * the manifest, and the test calls LongAdSDK's statics as the Unity scripts do. The stand-ins log
 * what they are told, and the tests read that log.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * The stub logs "UnitySendMessage object method message", so the trailing space means the
     * message sent with PlayVideoComplete is empty.
     */
    static final String VIDEO_DONE = "UnitySendMessage EventManager PlayVideoComplete ";

    /**
     * Kept so tests can drive later lifecycle steps (pause, stop, start, newIntent, destroy) on
     * the same activity.
     */
    ActivityController<UnityPlayerActivity> controller;
    UnityPlayerActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so onCreate has already
        // been logged and SDKAgent counts ads as loaded before any test body runs.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    /** What was logged under tag, once the main looper has run what was posted to it. */
    static List<String> logs(String tag) {
        // Without this idle, runnables posted by PlayBilling.launchPurchase or SDKAgent.showVideo
        // would not have run yet, and their log lines would be missing.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    static void assertLast(String tag, String... messages) {
        List<String> logged = logs(tag);
        // Only the last messages.length entries are compared. With 5 logged and 2 expected, that
        // is subList(3, 5). Math.max keeps a log shorter than the expectation from throwing, so
        // the assertion fails with both lists shown.
        assertEquals(Arrays.asList(messages),
                logged.subList(Math.max(0, logged.size() - messages.length), logged.size()));
    }

    /** Waits for what the code does on threads of its own, running the main looper meanwhile. */
    static void await(Callable<Boolean> done) throws Exception {
        // At most 500 polls of 20 ms, about ten seconds, before the final assertTrue fails the
        // test.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    UnityPlayer player() {
        // Expects the activity to put a UnityPlayer as the first child of the content view.
        return (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startsWithUnityPlayerAsContent() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LongApplication);
        assertNotNull(player());
        assertSame(activity, LongAdSDK._activity);
        assertTrue(logs("SDKAgent").contains("onCreate"));
    }

    @Test
    public void lifecycleAndInputReachUnityPlayerAndSdk() {
        // Drops what setup logged, so the lists below hold only what these calls produce.
        ShadowLog.clear();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        activity.onConfigurationChanged(new Configuration());
        activity.onWindowFocusChanged(false);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor builds an ACTION_MULTIPLE event carrying the characters "ab". It is the
        // third of the three key events that, with the touch and the hover move, make the five
        // injectEvent entries.
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        Intent intent = new Intent("next");
        controller.newIntent(intent);
        assertSame(intent, activity.getIntent());
        // The expectation has no resume or start entries, since the log was cleared after setup.
        // The three memory calls above yield only two lowMemory entries.
        controller.pause().stop().destroy();
        List<String> told = new ArrayList<>();
        for (String message : logs("UnityPlayer"))
            told.add(message.split(" ")[0]);
        assertEquals(Arrays.asList("lowMemory", "lowMemory", "configurationChanged", "windowFocusChanged",
                "injectEvent", "injectEvent", "injectEvent", "injectEvent", "injectEvent",
                "pause", "stop", "quit"), told);
        // SDKAgent is told of pause and destroy only; stop adds nothing to its log.
        assertEquals(Arrays.asList("onPause", "onDestroy"), logs("SDKAgent"));
        assertEquals(Arrays.asList("release"), logs("PlayBilling"));
        // SDKAgent.onDestroy clears its created flag, so after destroy no video counts as
        // available.
        assertEquals(0, LongAdSDK.hasVideo());
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        LongAdSDK.ShowBanner();
        LongAdSDK.HideBanner();
        // 80 is Gravity.BOTTOM, the value 0x50.
        assertLast("SDKAgent", "showBanner 80", "hideBanner");
    }

    @Test
    public void interstitialsShowWithTheirPlacements() {
        LongAdSDK.SetHomeShowInterstitial(0);
        LongAdSDK.SetHomeShowInterstitial(2);
        LongAdSDK.on_FullScreen();
        LongAdSDK.on_ShowPauseDlgAd0();
        LongAdSDK.on_ShowPauseDlgAd1();
        LongAdSDK.on_ShowWinDlgAd0();
        LongAdSDK.on_ShowWinDlgAd1();
        LongAdSDK.on_ShowFailDlgAd0();
        LongAdSDK.on_ShowFailDlgAd1();
        // SetHomeShowInterstitial 0 gives false and 2 gives true. The Ad0 and Ad1 variants pass
        // counts 1 and 2, with pages pause, success and failed.
        assertLast("SDKAgent", "setHomeShowInterstitial false", "setHomeShowInterstitial true",
                "showInterstitial home", "showInterstitial true 1 pause", "showInterstitial true 2 pause",
                "showInterstitial true 1 success", "showInterstitial true 2 success",
                "showInterstitial true 1 failed", "showInterstitial true 2 failed");
    }

    @Test
    public void giftMoreGamesAndOfferWallAreOfferedAndShown() {
        // Each reports 1 because the stub SDK treats ads as loaded between onCreate and onDestroy.
        assertEquals(1, LongAdSDK.hasGif());
        assertEquals(1, LongAdSDK.hasMore());
        assertEquals(1, LongAdSDK.HasOffer());
        LongAdSDK.ShowGiftAd();
        LongAdSDK.ShowMoreAd();
        LongAdSDK.ShowOffer();
        assertLast("SDKAgent", "showInterstitialGift gift", "showMore", "showOffer");
    }

    @Test
    public void videoRewardReachesUnityOnlyForVideos() throws Exception {
        assertEquals(1, LongAdSDK.hasVideo());
        // The stub's reward arrives through a main-looper post, so the test waits until the
        // UnityPlayer log shows the message.
        LongAdSDK.play_Video();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logs("UnityPlayer").contains(VIDEO_DONE);
            }
        });
        // A reward for an ad whose type is not "video" must not send PlayVideoComplete again, so
        // the count stays at 1.
        new LongAdSDK().onRewarded(new AdBase("interstitial"));
        assertEquals(1, Collections.frequency(logs("UnityPlayer"), VIDEO_DONE));
    }

    @Test
    public void iconShowsWithSizeBeforePositionAndHides() {
        assertEquals(1, LongAdSDK.hasIcon());
        LongAdSDK.on_ShowIcon(10.9f, 20.5f, 96.7f, 48f);
        LongAdSDK.on_HideIconAd();
        // The floats are cut toward zero (10.9 gives 10, 96.7 gives 96), and the SDK gets width
        // and height before x and y, with a null page.
        assertLast("SDKAgent", "showIcon 96 48 10 20 null", "hideIcon");
    }

    @Test
    public void nativeAdKeeps320x250AcrossTheScreen() {
        assertEquals(1, LongAdSDK.hasNative(3));
        // The test screen is 320 wide: a 1000 high area fits a 250 high ad at its foot, while a
        // 100 high one is narrower than the screen and keeps y 0.
        LongAdSDK.on_ShowNativeAd(1000f, 1);
        LongAdSDK.on_ShowNativeAd(100f);
        LongAdSDK.on_HideNativeAd();
        // The extra argument 1 gives the page "loading", while the one-argument form gives an
        // empty page. x is -1 in both calls.
        assertLast("SDKAgent", "showNative 320 250 -1 750 loading", "showNative 320 100 -1 0 ", "hideNative");
    }

    void answerExitDialog(int button) throws Exception {
        // The dialog is built through runOnUiThread, so the test remembers the latest dialog and
        // waits until a different one appears.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        LongAdSDK.on_Exit();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != before;
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs what the click posted, so the outcome of onExit or onNo is in place before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitDialogYesExitsThroughSdkAndNoDoesNothing() throws Exception {
        answerExitDialog(DialogInterface.BUTTON_NEGATIVE);
        // No leaves the activity running. Yes goes through SDKAgent.exit, which logs "exit" and
        // finishes the activity.
        assertFalse(activity.isFinishing());
        answerExitDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertLast("SDKAgent", "exit");
    }

    @Test
    public void rateOpensTheGamesStorePage() throws Exception {
        final ShadowActivity shadow = shadowOf(activity);
        LongAdSDK.on_Rate();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page is addressed by the app's package name.
        assertEquals("market://details?id=com.sylevan.ballsbreak.free", intent.getDataString());
    }

    @Test
    public void rankSignsInThenShowsBoardsAndScoresGoToTheirBoardWhileConnected() {
        ShadowActivity shadow = shadowOf(activity);
        // Nothing is signed in yet, so this score is never submitted; the Games log below holds
        // only 12 and 900.
        LongAdSDK.Set_RankValue(30, 1);
        LongAdSDK.on_Rank();
        // The first on_Rank opens the GameHelper sign-in screen for a result. Answering RESULT_OK
        // stores the account, connects, and makes the game send UpdateRankScore with an empty
        // message.
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertTrue(logs("UnityPlayer").contains("UnitySendMessage EventManager UpdateRankScore "));
        LongAdSDK.on_Rank();
        ShadowActivity.IntentForResult boards = shadow.getNextStartedActivityForResult();
        // Once connected, on_Rank opens the leaderboards with request code 5001.
        assertEquals(5001, boards.requestCode);
        shadow.receiveResult(boards.intent, Activity.RESULT_OK, null);
        // The leaderboard result reaches PlayBilling.handleActivityResult; -1 is RESULT_OK and the
        // data is null.
        assertLast("PlayBilling", "handleActivityResult 5001 -1 null");
        // A second argument of 1 selects leaderboard_high_levels, and 0 selects
        // leaderboard_high_scores.
        LongAdSDK.Set_RankValue(12, 1);
        // The games client disconnects while the game is stopped and connects again on start.
        controller.pause().stop();
        // Submitted while stopped, so the client is disconnected and 5 is dropped.
        LongAdSDK.Set_RankValue(5, 0);
        // Start reconnects, because the sign-in flag was stored in GameHelper's preferences.
        controller.start();
        LongAdSDK.Set_RankValue(900, 0);
        assertEquals(Arrays.asList("submitScore leaderboard_high_levels 12",
                "submitScore leaderboard_high_scores 900"), logs("Games"));
    }

    @Test
    public void buyReachesUnityAsBuyOkOnlyWhenPaid() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is captured because a failed payment is only printed, not logged.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // Id 2 is star150 in GameSdkPlay.PRODUCTS. The stub reads the paid flag when the
            // purchase is launched, so this one is answered unpaid.
            LongAdSDK.BuyCoins(2);
            assertFalse(logs("UnityPlayer").contains("UnitySendMessage EventManager BuyOk 2"));
            assertTrue(printed.toString("UTF-8").contains("付款失败2"));
            PlayBilling.setPaid(true);
            LongAdSDK.BuyCoins(2);
            assertTrue(logs("UnityPlayer").contains("UnitySendMessage EventManager BuyOk 2"));
            // Id 7 lies past the five products; it adds no third launchPurchase entry.
            LongAdSDK.BuyCoins(7);
            assertEquals(Arrays.asList("launchPurchase star150", "launchPurchase star150"), logs("PlayBilling"));
        } finally {
            // paid is static in the stub and would carry into later tests if it were not reset
            // here.
            PlayBilling.setPaid(false);
            System.setOut(out);
        }
    }

    @Test
    public void levelsReachUmengPaddedToThreeDigits() throws Exception {
        // Rows older than this test are skipped by their ts, since the database file can hold
        // events from earlier runs.
        final long start = System.currentTimeMillis();
        LongAdSDK.RunGameStart(7);
        LongAdSDK.SetUmengWin(42, 0);
        // 42 with 0 is recorded as failure and 123 with 1 as win, each padded to three digits as
        // Level_042 and Level_123.
        LongAdSDK.SetUmengWin(123, 1);
        // Umeng writes what it holds to its database when the game pauses.
        controller.pause();
        final File file = new File("/data/data/" + activity.getPackageName() + "/databases/ua.db");
        final List<String> events = new ArrayList<>();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                events.clear();
                if (!file.exists())
                    return false;
                SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                try {
                    Cursor rows = db.rawQuery("select __s from __et", null);
                    while (rows.moveToNext()) {
                        JSONObject event = new JSONObject(rows.getString(0));
                        // The level value is read from the key "level" or, failing that, "Level".
                        String level = event.optString("level", event.optString("Level"));
                        if (event.getLong("ts") >= start && !level.isEmpty())
                            events.add(event.getString("id") + " " + level);
                    }
                } catch (SQLiteException e) {
                    // Umeng has made the file but not its tables yet.
                } finally {
                    db.close();
                }
                // Umeng may record a level after the pause has written the rest; the next pause writes it.
                if (events.size() < 3)
                    controller.resume().pause();
                return events.size() == 3;
            }
        });
        // Sorted so the check does not depend on the order in which the rows were written.
        Collections.sort(events);
        assertEquals(Arrays.asList("failure Level_042", "level Level_007", "win Level_123"), events);
    }

    @Test
    public void setLevelTellsSdkAndHidesTheSplashOnce() {
        // The splash is expected as the UnityPlayer's first child and to carry a background image.
        ImageView splash = (ImageView) player().getChildAt(0);
        assertNotNull(splash.getBackground());
        LongAdSDK.SetLevel(3);
        LongAdSDK.SetLevel(4);
        assertLast("SDKAgent", "setLevel 3", "setLevel 4");
        // After the first SetLevel the splash is gone. The second call still reaches the SDK, and
        // the player ends with no children.
        assertEquals(0, player().getChildCount());
    }

    @Test
    public void activityAndPackageNameReachUnity() {
        assertSame(activity, LongAdSDK.GetActivity());
        assertEquals("com.sylevan.ballsbreak.free", LongAdSDK.GetPackageName());
        // The activity's GetPackageName gives the same name that LongAdSDK reports.
        assertEquals("com.sylevan.ballsbreak.free", activity.GetPackageName());
    }
}
