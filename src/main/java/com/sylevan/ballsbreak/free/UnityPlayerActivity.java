/*
 * Main activity that hosts the Unity player view, covers it with a scaled splash image until
 * hideSplash is called, and sets up the ad SDK, billing and Play Games sign-in. onCreate stores
 * itself in the static _activity fields of this class and LongAdSDK, registers a LongAdSDK
 * listener, and hands the GameSdkPlay billing object to Pay. Lifecycle, input, memory and
 * configuration callbacks are forwarded to the UnityPlayer, and activity results go to billing,
 * then to the sign-in helper. LongAdSDK calls into the leaderboard, score and purchase methods
 * here.
 */
package com.sylevan.ballsbreak.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import com.common.util.GameHelper;
import com.common.util.GameHelperListener;
import com.google.android.gms.games.Games;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.sylevan.lib.SDKAgent;

import java.util.HashMap;

public class UnityPlayerActivity extends Activity {

	/**
	 * Static copy of this activity; the purchase callback in BuyCoin uses it as the Umeng context.
	 */
	public static Activity _activity = null;

	GameSdkPlay googlePay;
	protected UnityPlayer mUnityPlayer; // don't change the name of this
										// variable; referenced from native code
	protected GameHelper mHelper = null;

	/**
	 * Splash overlay; hideSplash sets it back to null, so later hideSplash calls do nothing.
	 */
	ImageView bgView = null;


	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);

		setContentView(mUnityPlayer);
		// The splash is a child of mUnityPlayer, so it can only be added after mUnityPlayer
		// exists.
		addSplash();

		mUnityPlayer.requestFocus();

		// Both static fields are set before the LongAdSDK instance is registered and before SDK
		// setup, because LongAdSDK methods and callbacks read its field.
		_activity=this;
		LongAdSDK._activity = this;
		new LongAdSDK();

		SDKAgent.setUmengAnalyticsType(1);
		SDKAgent.setFacebookAnalytics(true);

		SDKAgent.onCreate(_activity);
		googlePay = new GameSdkPlay(this);
		Pay.onCreate(googlePay);

		// Create the Google API Client with access to the Play Game services
		if (mHelper == null) {
			mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
			mHelper.enableDebugLog(false);
		}

		// A successful sign-in sends UpdateRankScore to Unity's EventManager; a failed sign-in is
		// ignored.
		mHelper.setup(new GameHelperListener() {
			@Override
			public void onSignInFailed() {
			}


			@Override
			public void onSignInSucceeded() {
					UnityPlayer.UnitySendMessage("EventManager", "UpdateRankScore", "");
			}
		});
	}

	void addSplash(){

		bgView = new ImageView(this);

		String bgName = "splash";

		Log.d("Touch", "System Lan:" + bgName);
		// getIdentifier looks up the drawable named "splash" at run time and returns 0 when no
		// such resource exists.
		int splash_bg = getResources().getIdentifier(bgName, "drawable", getPackageName());
		bgView.setBackgroundResource(splash_bg);

		mUnityPlayer.addView(bgView);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Scale factors are relative to a 720x1280 layout: a 1080x1920 display gives 1.5 on both
		// axes.
		float scaleX = dm.widthPixels/720.f;
		float scaleY = dm.heightPixels/1280.f;
		bgView.setScaleType(ImageView.ScaleType.FIT_XY);
		bgView.setScaleX(scaleX);
		bgView.setScaleY(scaleY);

	}

	public void hideSplash()
	{
		if(bgView!=null) {
			mUnityPlayer.removeView(bgView);
			bgView = null;
		}
	}

	@Override protected void onNewIntent(Intent intent)
	{
		// Keep the latest intent available through getIntent()
		setIntent(intent);
	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		// Teardown order: ad SDK, then billing (errors are logged, not rethrown), then Unity
		// quits, then the superclass.
		SDKAgent.onDestroy(this);
		if (googlePay != null) {
			try {
				googlePay.onDestroy();
			}catch (Exception ex){
				Log.d("Touch", "onDestroy" + ex.getMessage());
			}
		}
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
		SDKAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		SDKAgent.onResume(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		mUnityPlayer.start();
		// mHelper is always created in onCreate, so it is non-null here and in onStop.
		mHelper.onStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		mUnityPlayer.stop();
		mHelper.onStop();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the running-critical trim level is passed to Unity as low memory; other levels go
		// only to the superclass.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
			mUnityPlayer.lowMemory();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE key events are injected here; all others take the normal dispatch
		// path and reach onKeyDown or onKeyUp below.
		return event.getAction() == KeyEvent.ACTION_MULTIPLE ? mUnityPlayer.injectEvent(event)
				: super.dispatchKeyEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return mUnityPlayer.injectEvent(event);
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	/*API12*/
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * Request code for the leaderboard screen; its result also passes through onActivityResult.
	 */
	final int RC_LEADERBOARD_ID = 5001;

	public void on_RankMain() {
		runOnUiThread(new Runnable() {
					 @Override
                     public void run() {
							 // When signed in, this opens the all-leaderboards screen; otherwise
							 // it starts sign-in, swallowing any exception, and does not open the
							 // leaderboard after sign-in succeeds.
							 if (mHelper.isSignedIn()) {
										startActivityForResult(Games.Leaderboards.
														getAllLeaderboardsIntent(mHelper.getApiClient()),
										RC_LEADERBOARD_ID);
							 } else {
										 try {
												 mHelper.beginUserInitiatedSignIn();
                                         } catch (Exception ex) {

                                         }
									 }
                         }
                 });



	}

	public void Set_RankValue(int nLev, int nType){

		// Scores are submitted only while the games client is connected; otherwise the call is
		// dropped without a retry.
		if(mHelper.getApiClient().isConnected()){
					if(nType ==1)
					Games.Leaderboards.submitScore(mHelper.getApiClient(),
									getString(R.string.leaderboard_high_levles),
									nLev);
					else
					Games.Leaderboards.submitScore(mHelper.getApiClient(),
									getString(R.string.leaderboard_high_scores),
									nLev);
		}
	}


	public void BuyCoin(int nCoins){
	    String strProduct = "Level_";
	    int payType = -1;
        // Indexes 0 to 4 map to a product string and a payType equal to the index: 3 gives star300
        // and "Type_03". Any other value leaves payType at -1, so PayBegin is still logged as
        // "Type_-1" but no payment starts.
        switch (nCoins) {
            case 0:
                strProduct = getString(R.string.removeads);
                payType = 0;
                break;
            case 1:
                strProduct = getString(R.string.star50);
                payType = 1;
                break;
            case 2:
                strProduct = getString(R.string.star150);
                payType = 2;
                break;
            case 3:
                strProduct = getString(R.string.star300);
                payType = 3;
                break;
            case 4:
                strProduct = getString(R.string.star500);
                payType = 4;
                break;
        }

		HashMap<String, String> mapTemp = new HashMap<String, String>();
		mapTemp.put("Name", "Balls Break");
		mapTemp.put("PayType", "Type_" + String.format("%02d", payType));
		UMGameAgent.onEvent(this, "PayBegin", mapTemp);
		if(payType>=0){
			Pay.pay(payType, new Payable.PayResultsListening() {
				@Override
				public void payOk(int id) {
					System.out.println("mg  付款成功" + id);
					HashMap<String, String> mapTemp = new HashMap<String, String>();
					mapTemp.put("Name", "Balls Break");
					mapTemp.put("PayType", "Type_" + String.format("%02d", id));
					// Inside the anonymous listener, this refers to the listener, so the static
					// _activity is used as the Umeng context.
					UMGameAgent.onEvent(_activity, "PayOk", mapTemp);

					// Unity receives the product id as text, for example "2".
					UnityPlayer.UnitySendMessage("EventManager", "BuyOk", String.valueOf(id));
				}

				@Override
				public void payFail(int id) {
					// A failure is only printed; Unity receives no message.
					System.out.println("mg  付款失败" + id);
				}
			});
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Billing, then the sign-in helper, see every activity result before the superclass does.
		if (googlePay != null) {
			//转给google play
			googlePay.onActivityResult(requestCode, resultCode, data);
		}
		// mHelper is called without a null check because onCreate always sets it.
		mHelper.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}


	public String GetPackageName(){
		return getPackageName();
	}


}
