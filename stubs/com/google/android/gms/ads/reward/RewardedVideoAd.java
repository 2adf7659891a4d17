// Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt): every
// load is filled, and a shown video is watched to the end. Callbacks are posted to the main looper.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }
	public boolean isLoaded() { return loaded; }

	public void loadAd(String adUnitId, AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
			loaded = true;
			listener.onRewardedVideoAdLoaded();
		} });
	}

	public void show() {
		if (!loaded) { return; }
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
			listener.onRewardedVideoAdOpened();
			listener.onRewardedVideoStarted();
			listener.onRewarded(new RewardItem());
			listener.onRewardedVideoAdClosed();
		} });
	}
}
