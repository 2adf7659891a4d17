/*
 * Bridges Unity game code to Google Mobile Ads: static methods called from Unity create a bottom
 * banner, load and show interstitial and rewarded video ads, and report rewarded outcomes back
 * through UnityPlayer.UnitySendMessage. Init_Admob must run first, because it stores the current
 * activity in sContext, which the loading, showing and banner methods use to post work to the UI
 * thread. State lives in static fields shared by all callers: the banner view and its container
 * layout, the current interstitial and rewarded ad objects, and availability flags that the ad
 * listeners set on load and clear when an ad closes. Closing either full-screen ad at once starts
 * loading the next one.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.HashSet;
import java.util.Set;

public class Admob {

	private Set				  <String>  _testDevices = new HashSet<String>();
	private boolean                     _tagForChildDirectedTreatment;


	// ****************************************************************************
	// Banner

	private static AdView               _adView;
  	/**
  	 * Full-screen container holding the banner; it is created once and then reused, being detached
  	 * from its parent and re-added on each createBanner.
  	 */
  	protected static RelativeLayout     _layout;

	/**
	 * Only logs; a failed banner load is not retried here, so another request needs refreshAd or
	 * createBanner.
	 */
	private static final class BannerAdListener extends AdListener{
		@Override public void onAdLoaded()                                        { Log.d("======== Killer","adView banner: onReceiveAd"  );}
		@Override public void onAdFailedToLoad(int errorCode)                     { Log.d("========== Killer","onFailedToReceiveAd. errorCode: " + errorCode);
									   switch(errorCode) {
									   case AdRequest.ERROR_CODE_INTERNAL_ERROR:
										   Log.d("========= Killer","ERROR_CODE_INTERNAL_ERROR");
										   break;
									   case AdRequest.ERROR_CODE_INVALID_REQUEST:
										   Log.d("=========== Killer","ERROR_CODE_INVALID_REQUEST");
										   break;
									   case AdRequest.ERROR_CODE_NETWORK_ERROR:
										   Log.d("============= Killer","ERROR_CODE_NETWORK_ERROR");
										   break;
									   case AdRequest.ERROR_CODE_NO_FILL:
										   Log.d("============ Killer","ERROR_CODE_NO_FILL");
											   break;
										   default:
											   break;
									   }
									   }
		@Override public void onAdOpened()                                        {}
		@Override public void onAdClosed()                                        {}
		@Override public void onAdLeftApplication()                               {}
	}

	/**
	 * Runs entirely on the UI thread. When a banner exists, destroyBanner is called from the UI
	 * thread, where Activity.runOnUiThread runs the task at once. The old view is therefore
	 * destroyed and _adView set to null before the new AdView is assigned.
	 */
	public static void createBanner() { runSafelyOnUiThread(new Runnable() {
        public void run() {
					    System.out.println("===========  createBanner"  );

           if (_adView != null) { destroyBanner(); }
           _adView = new AdView(sContext);
		   _adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID"); // <===== add Banner ID
           _adView.setAdSize(AdSize.SMART_BANNER);
		   // A transparent background, so no strip shows behind the banner before an ad
		   // loads.
		   _adView.setBackgroundColor(Color.TRANSPARENT);
		   // Code 5 maps to CENTER_HORIZONTAL | BOTTOM, so the banner sits centered along the
		   // bottom edge.
		   prepLayout(5);
		   _layout.setVisibility(View.VISIBLE);
		   _layout.addView(_adView);
		   // MATCH_PARENT lets the layout span the whole content area, so its gravity positions
		   // the banner on screen. prepLayout has already detached the layout from any earlier
		   // parent, since a view can have only one.
		   sContext.addContentView(_layout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		   refreshAd();
		_adView.setAdListener(new BannerAdListener());
      }
     });
	}
	/**
	 * Checks _adView on the calling thread, then tears down on the UI thread; the layout is hidden
	 * and emptied but kept for reuse.
	 */
	public static void destroyBanner() { if (_adView != null) { runSafelyOnUiThread(new DestroyBanner()); } }
	/**
	 * GONE only hides the view; the loaded ad stays in place, and showBanner can reveal it again
	 * without a new request.
	 */
	public static void hideBanner()    { if (_adView != null) { runSafelyOnUiThread(new Runnable() { public void run()        {
																																					System.out.println("===========  hideBanner"  );
																																					_adView.setVisibility(View.GONE);   } }); } }
	public static void showBanner()    { if (_adView != null) { runSafelyOnUiThread(new Runnable() { public void run()        {
																																					System.out.println("===========  showBanner"  );
																																					_adView.setVisibility(View.VISIBLE);  } }); } }
	public static void refreshAd()	   { if (_adView != null) { System.out.println("===========  refreshAd"  );
																																						runSafelyOnUiThread(new LoadBanner()); } }
	/**
	 * Pixel height from the view's last layout pass, so this is 0 before the banner has been
	 * measured as well as when no banner exists.
	 */
	public float getAdViewHeight()     { return (_adView == null) ? 0 : _adView.getHeight(); }

	// ****************************************************************************
	// Interstitial and Rewarded Video Ads

	private static InterstitialAd 		mInterstitialAd;
	/**
	 * Set by the interstitial listener when an ad loads and cleared when the shown ad closes;
	 * Unity polls it through isInterstitialAvailable.
	 */
	public  static boolean              is_Inter_Available = false;
	private static RewardedVideoAd 		mRewardedVideoAd;
	public  static boolean              is_Reward_Available = false;
	/**
	 * Set by onRewarded during playback and read when the video closes to choose between success
	 * and cancel; reset after each close.
	 */
	static  boolean is_rewarded = false;

/// *************************************
/// Unity Functions
/// *************************************

	public  static Activity 		sContext       = null;
	/**
	 * Reward kind passed to the last showIncentivized call, read by the close handler.
	 */
	public  static String 			videoType = "";

	/**
	 * Must be called before any load or show method, since they dereference sContext. The init
	 * task loads the interstitial, then the rewarded video, then creates the banner; because it
	 * runs on the UI thread, those nested posts run immediately in that order.
	 */
	public static void Init_Admob(){
		System.out.println("-------------- Init_Admob 11111111");
		sContext = UnityPlayer.currentActivity;
		sContext.runOnUiThread(new InitAdmobTask());
		System.out.println("-------------- Init_Admob 22222222");
	}

	public static void loadInter(){
		System.out.println("-------------- loadInter 11111111");
		sContext.runOnUiThread(new LoadInterstitialAdTask());
	}

	public static void loadInterstitial ()     {
		sContext.runOnUiThread(new LoadInterstitialTask());
	}
	public static void loadIncentivized ()     {
		sContext.runOnUiThread(new LoadIncentivizedTask());
	}

	/**
	 * Example: showIncentivized("ContinueGame") records the type, so a rewarded close later sends
	 * VideoSuccess with "continue"; any other type yields "diamond".
	 */
	public static void showIncentivized (String type)     {
		videoType = type;
		sContext.runOnUiThread(new ShowIncentivizedTask());
	}

	public static void showInterstital ()    {
		sContext.runOnUiThread(new ShowInterstitialTask());

	}

	/**
	 * Each call builds a fresh ad object with its own listener; callers assign it to
	 * mInterstitialAd before loadInter, which loads whatever that field holds.
	 */
	public static InterstitialAd newInterstitialAd() {
		System.out.println("-------------- newInterstitialAd");
		InterstitialAd interstitialAd = new InterstitialAd(sContext);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID"); // <===== add Interstitial ID
		interstitialAd.setAdListener(new InterstitialAdListener());
		return interstitialAd;
	}

	public static boolean isIncentivizedAvailable ()           { return is_Reward_Available; }
	public static boolean isInterstitialAvailable()       { return is_Inter_Available; }

	/**
	 * Returns true for any network name without checking any state.
	 */
	public static boolean isNetworkInitialized(String netName){
		return true;
	}

	// ****************************************************************************
	// Functions

	// Maps an alignment code (0..6) to the gravity of the banner layout
	protected static void prepLayout(int alignment) {
		// An existing layout was attached by an earlier createBanner, so it is removed from its
		// parent to let addContentView attach it again. The cast expects that parent to be a
		// FrameLayout.
		if (_layout == null) {  _layout = new RelativeLayout(sContext);
		} else {                FrameLayout parentView = (FrameLayout) _layout.getParent();
								if (parentView != null) { parentView.removeView(_layout); } 	}
		// Codes outside 0..6 leave no gravity, which places the banner at the default top-left.
		int gravity = Gravity.NO_GRAVITY;
		switch(alignment) {
		case 0: gravity = Gravity.LEFT | Gravity.TOP;             break;
			case 1: gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;   break;
			case 2: gravity = Gravity.RIGHT | Gravity.TOP;            break;
			case 3: gravity = Gravity.CENTER;                         break;
			case 4: gravity = Gravity.LEFT | Gravity.BOTTOM;          break;
			case 5: gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;break;
			case 6: gravity = Gravity.RIGHT | Gravity.BOTTOM;         break;
		}
		 _layout.setGravity(gravity);
	}


	/**
	 * Wraps the task so an Exception thrown on the UI thread is logged with its message instead of
	 * propagating; Errors are not caught. The banner methods use this guard, while the
	 * interstitial and rewarded methods post their tasks directly.
	 */
	protected static void runSafelyOnUiThread(final Runnable runner) { sContext.runOnUiThread(new Runnable() { public void run() { try { runner.run(); } catch (Exception e) { Log.e("Killer Amob", "Exception running command on UI thread: " + e.getMessage() ); } } }); }

	/**
	 * Creates a runnable to load the interstitial ad.
	 *
	 */
	static class LoadInterstitialAdTask implements Runnable {
		@Override public void run() {
			// Loads into whatever mInterstitialAd currently holds, so newInterstitialAd must have
			// been assigned first.
			mInterstitialAd.loadAd(new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build());
		}
	}

	static class LoadBanner   implements Runnable {
		@Override public void run() {
									 System.out.println("===========  LoadBanner"  );
									 _adView.loadAd(new AdRequest.Builder().build());
		}
	}

	static class DestroyBanner implements Runnable {
		/**
		 * Removes the ad view from the layout before destroying it, and clears _adView so the null
		 * checks in the other banner methods skip further work.
		 */
		@Override public void run() {  _layout.removeAllViews(); _layout.setVisibility(View.GONE);
									   _adView.destroy(); _adView = null;
		}
	}

    static class InitAdmobTask implements Runnable {
		@Override public void run() {
					  loadInterstitial();
					  loadIncentivized();
					  createBanner();
					}
     }

	static class LoadInterstitialTask implements Runnable {
		@Override
		public void run() {
			System.out.println("-------------- loadInterstitial");
			// Replaces any earlier interstitial object; its listener sets is_Inter_Available once
			// this request loads.
			mInterstitialAd = newInterstitialAd();
			loadInter();
		}

	}
	static class LoadIncentivizedTask implements Runnable {
		@Override
		public void run() {
			System.out.println("-------------- loadIncentivized");
			// SDK initialization happens here, after the init sequence has already created the
			// interstitial object.
			MobileAds.initialize(sContext, "YOUR_ADMOB_APP_ID");
			mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(sContext);
			mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
			// The listener is attached after loadAd is called; its callbacks drive the
			// availability flag and the messages sent to Unity.
			mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener());
		}

		class RewardedVideoListener implements RewardedVideoAdListener {

			@Override
			public void onRewarded(RewardItem item) {
				is_rewarded = true;
			}

			@Override
			public void onRewardedVideoAdLoaded() {
				System.out.println("-------------- onRewardedVideoAdLoaded");
				// Marks a video as ready; the flag stays true until the close handler clears it.
				is_Reward_Available = true;
				sContext.runOnUiThread(new RewardedLoadedTask());
			}

			@Override
			public void onRewardedVideoAdOpened() {

			}

			@Override
			public void onRewardedVideoStarted() {
				sContext.runOnUiThread(new RewardedStartedTask());
			}

			@Override
			public void onRewardedVideoAdClosed() {
				System.out.println("-------------- onRewardedVideoAdClosed");
				sContext.runOnUiThread(new RewardedClosedTask());
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
				sContext.runOnUiThread(new RewardedLeftAppTask());
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				System.out.println("-------------- onRewardedVideoAdFailedToLoad");
				sContext.runOnUiThread(new RewardedFailedTask());
			}

			public void onRewardedVideoCompleted() {

			}

			class RewardedLoadedTask implements Runnable {
				@Override
				public void run() {

				}
			}

			class RewardedStartedTask implements Runnable {
				@Override
				public void run() {

				}
			}


			class RewardedClosedTask implements Runnable {
				@Override
				public void run() {
					// Requests the next video before reporting the result. is_Reward_Available is
					// cleared below and set again by onRewardedVideoAdLoaded when this load
					// completes.
					mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
					// A video that closes without onRewarded having fired is reported as
					// cancelled.
					if(is_rewarded){
						System.out.println("-------------- rewarded");
						if(videoType.equals("ContinueGame")){
							UnityPlayer.UnitySendMessage("PluginManagerBinding", "VideoSuccess", "continue");
						}else {
							UnityPlayer.UnitySendMessage("PluginManagerBinding", "VideoSuccess", "diamond");
						}
					}else{
						UnityPlayer.UnitySendMessage("PluginManagerBinding", "VideoCanceled", "");
					}
					is_Reward_Available = false;
					// Cleared so the next video starts with no reward recorded.
					is_rewarded = false;
				}
			}

			class RewardedLeftAppTask implements Runnable {
				@Override
				public void run() {

				}
			}

			class RewardedFailedTask implements Runnable {
				@Override
				public void run() {

				}
			}
		}
	}

	static class ShowIncentivizedTask implements Runnable {
		@Override
		public void run() {
			// Does nothing if no video has loaded yet, and no message is sent to Unity in that
			// case.
			if (mRewardedVideoAd.isLoaded()) {
				mRewardedVideoAd.show();
			}
		}
	}

	static class ShowInterstitialTask implements Runnable {
		@Override
		public void run() {
			// Does nothing until the current interstitial has finished loading.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		}
	}

	/**
	 * Listener for the interstitial ad.
	 */
	static class InterstitialAdListener extends AdListener {
		@Override
		public void onAdLoaded() {
			System.out.println("-------------- newInterstitialAd onAdLoaded ");
			sContext.runOnUiThread(new InterstitialLoadedTask());
			// Marks the interstitial as ready for showInterstital.
			is_Inter_Available = true;
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			sContext.runOnUiThread(new InterstitialFailedTask());
		}

		@Override
		public void onAdOpened() {
			sContext.runOnUiThread(new InterstitialOpenedTask());
		}

		@Override
		public void onAdLeftApplication() {
			sContext.runOnUiThread(new InterstitialLeftAppTask());
		}

		@Override
		public void onAdClosed() {
			// On close, a replacement interstitial is built and loaded so the next show has an ad.
			sContext.runOnUiThread(new ReloadInterstitialTask());
		}

		class InterstitialLoadedTask implements Runnable {
			@Override
			public void run() {

			}
		}

		class InterstitialFailedTask implements Runnable {
			@Override
			public void run() {

			}
		}

		class InterstitialOpenedTask implements Runnable {
			@Override
			public void run() {

			}
		}

		class InterstitialLeftAppTask implements Runnable {
			@Override
			public void run() {

			}
		}

		class ReloadInterstitialTask implements Runnable {
			@Override
			public void run() {
				mInterstitialAd = newInterstitialAd();
				loadInter();
				// Cleared after the new load is started; the new listener's onAdLoaded sets it
				// true again when the ad arrives.
				is_Inter_Available = false;
			}
		}
	}

} // end of class
