package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the host's part of a Unity game under Robolectric, then makes the calls that the game makes
 * and prints what comes back. Start it with: mvn -B -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test public void play() {
		// Sends Robolectric's log, including what the game is sent, to the console.
		ShadowLog.stream = System.out;
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		Admob.Init_Admob();
		// Lets the stub ads fill before the game asks about them.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("game: interstitial available " + Admob.isInterstitialAvailable()
				+ ", video available " + Admob.isIncentivizedAvailable()
				+ ", banner height " + new Admob().getAdViewHeight());
		Admob.hideBanner();
		Admob.showBanner();
		Admob.showInterstital();
		// Runs the show and the reload it starts, so the next line prints true.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("game: interstitial available again " + Admob.isInterstitialAvailable());
		Admob.showIncentivized("ContinueGame");
		// Delivers the video reward, which appears in the printed log.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
