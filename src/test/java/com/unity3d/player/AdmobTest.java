/*
 * Tests drive the Admob plug-in under Robolectric the way a Unity game would. Each test calls
 * Admob's static entry points, then runs the main looper, where the ad classes post their load,
 * show and close callbacks. It then checks Admob's static fields, the activity's content view and
 * the "Unity" log that UnitySendMessage writes. setUp resets those statics first, because they
 * carry over between tests in one JVM. idle runs queued tasks until none are due, while runOneTask
 * runs only the first, so a test can see the state between a show and what follows it.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elrorex.aidemandroidnative.Manifest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {

	private Activity activity;

	@Before public void setUp() {
		// setupActivity takes the activity through create, start and resume, so it has a content
		// view for the banner layout to join.
		activity = Robolectric.setupActivity(Activity.class);
		UnityPlayer.currentActivity = activity;
		// Admob's statics outlive a test: start each one with no banner and nothing loaded.
		Admob.sContext = activity;
		Admob.destroyBanner();
		Admob._layout = null;
		Admob.is_Inter_Available = false;
		Admob.is_Reward_Available = false;
		Admob.is_rewarded = false;
		// Clearing the log makes gameMessages indexes and tag counts start from this test's own
		// messages.
		ShadowLog.clear();
	}

	private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	private static void runOneTask() { shadowOf(Looper.getMainLooper()).runOneTask(); }

	private static List<String> gameMessages() {
		List<String> messages = new ArrayList<String>();
		// Only the "Unity" tag is read, and UnitySendMessage formats each entry as
		// object.method(message).
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) { messages.add(item.msg); }
		return messages;
	}

	/**
	 * The banner is taken to be the layout's first child, so this throws if _layout is null or
	 * empty.
	 */
	private static AdView banner() { return (AdView) Admob._layout.getChildAt(0); }

	private ViewGroup content() { return (ViewGroup) activity.findViewById(android.R.id.content); }

	@Test public void initLoadsInterstitialAndVideoAndCreatesBanner() {
		Admob.Init_Admob();
		idle();
		assertSame(activity, Admob.sContext);
		assertTrue(Admob.isInterstitialAvailable());
		assertTrue(Admob.isIncentivizedAvailable());
		assertSame(Admob._layout, banner().getParent());
	}

	@Test public void bannerSitsBottomCentreInContentAndLoads_createAgainReplacesIt() {
		Admob.Init_Admob();
		idle();
		assertSame(content(), Admob._layout.getParent());
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Admob._layout.getGravity());
		// One entry is expected under this tag after the first banner load, and a second after
		// createBanner replaces the banner.
		assertEquals(1, ShadowLog.getLogsForTag("======== Killer").size());
		AdView first = banner();
		Admob.createBanner();
		idle();
		assertEquals(1, Admob._layout.getChildCount());
		assertNotSame(first, banner());
		// The new banner replaces the old one inside the same layout, so the content view still
		// holds one child rather than two layouts.
		assertEquals(1, content().getChildCount());
		assertEquals(2, ShadowLog.getLogsForTag("======== Killer").size());
	}

	@Test public void hideAndShowBanner() {
		Admob.Init_Admob();
		idle();
		Admob.hideBanner();
		idle();
		assertEquals(View.GONE, banner().getVisibility());
		Admob.showBanner();
		idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test public void destroyBannerEmptiesLayout_createBringsNewOne() {
		Admob.Init_Admob();
		idle();
		Admob.destroyBanner();
		idle();
		assertEquals(0, Admob._layout.getChildCount());
		assertEquals(View.GONE, Admob._layout.getVisibility());
		// With the banner destroyed, the reported height falls back to zero.
		assertEquals(0f, new Admob().getAdViewHeight(), 0f);
		Admob.createBanner();
		idle();
		assertEquals(View.VISIBLE, Admob._layout.getVisibility());
		assertTrue(banner() instanceof AdView);
	}

	@Test public void bannerHeightIsZeroWithoutBannerElseLaidOutHeight() {
		assertEquals(0f, new Admob().getAdViewHeight(), 0f);
		Admob.Init_Admob();
		idle();
		// AdView measures its height as round(50 × density): at density 1.0 that is 50 px, at 2.0
		// it is 100 px, and the 0.5 tolerance absorbs the rounding.
		float expected = 50 * activity.getResources().getDisplayMetrics().density;
		assertEquals(expected, new Admob().getAdViewHeight(), 0.5f);
	}

	@Test public void interstitialShowsThenNextLoadsWithFlagFalseUntilItArrives() {
		Admob.Init_Admob();
		idle();
		assertTrue(Admob.isInterstitialAvailable());
		Admob.showInterstital();
		// Only the posted open and close callback has run at this point, so the flag must read
		// false until idle delivers the next load.
		runOneTask();
		assertFalse(Admob.isInterstitialAvailable());
		idle();
		assertTrue(Admob.isInterstitialAvailable());
	}

	@Test public void rewardedVideoTellsGameByTypeAndClearsFlags() {
		Admob.Init_Admob();
		idle();
		Admob.showIncentivized("ContinueGame");
		runOneTask();
		// The type "ContinueGame" is expected to reach the game as "continue", while "Revive"
		// further down becomes "diamond".
		assertEquals("PluginManagerBinding.VideoSuccess(continue)", gameMessages().get(0));
		assertFalse(Admob.isIncentivizedAvailable());
		assertFalse(Admob.is_rewarded);
		idle();
		assertTrue(Admob.isIncentivizedAvailable());
		Admob.showIncentivized("Revive");
		idle();
		assertEquals("PluginManagerBinding.VideoSuccess(diamond)", gameMessages().get(1));
	}

	@Test public void videoClosedWithoutRewardIsCanceled() {
		Admob.Init_Admob();
		idle();
		// Calling the close callback directly skips onRewarded, which is the case the game must
		// hear as a cancel.
		new Admob.LoadIncentivizedTask().new RewardedVideoListener().onRewardedVideoAdClosed();
		idle();
		assertEquals("PluginManagerBinding.VideoCanceled()", gameMessages().get(0));
	}

	@Test public void everyNetworkIsInitialized() {
		assertTrue(Admob.isNetworkInitialized("AdMob"));
	}

	@Test public void manifestDeclaresC2dPermission() throws Exception {
		// The manifest path is relative, so this test depends on running from the project root.
		Element permission = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("permission").item(0);
		assertEquals(Manifest.permission.C2D_MESSAGE, permission.getAttribute("android:name"));
	}

	@Test public void prepLayoutMapsAlignmentCodesToGravity() {
		int[] expected = { Gravity.LEFT | Gravity.TOP, Gravity.CENTER_HORIZONTAL | Gravity.TOP,
				Gravity.RIGHT | Gravity.TOP, Gravity.CENTER, Gravity.LEFT | Gravity.BOTTOM,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM,
				Gravity.START | Gravity.TOP };
		// Alignment codes 0 to 7 index expected, so code 3 must give CENTER and code 7 must give
		// START | TOP.
		for (int code = 0; code <= 7; code++) {
			Admob.prepLayout(code);
			assertEquals("code " + code, expected[code], Admob._layout.getGravity());
		}
	}

	@Test public void showWithNothingLoadedShowsNothing() {
		Admob.Init_Admob();
		// No idle has run since Init_Admob, so nothing has loaded yet and both shows are expected
		// to do nothing. The later idle then makes both available without sending a game message.
		Admob.showInterstital();
		Admob.showIncentivized("ContinueGame");
		idle();
		assertTrue(gameMessages().isEmpty());
		assertTrue(Admob.isInterstitialAvailable());
		assertTrue(Admob.isIncentivizedAvailable());
	}

	@Test public void bannerCallsWithoutBannerDoNothing() {
		Admob.hideBanner();
		Admob.showBanner();
		Admob.destroyBanner();
		idle();
		// With no Init_Admob, banner calls must neither log under this tag nor add anything to the
		// content view.
		assertTrue(ShadowLog.getLogsForTag("Killer Amob").isEmpty());
		assertEquals(0, content().getChildCount());
	}
}
