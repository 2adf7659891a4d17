// Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt): every
// load is filled, and a shown ad is opened and closed at once, as by a player who dismisses it.
// Callbacks are posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}
	public void setAdListener(AdListener adListener) { this.adListener = adListener; }
	public boolean isLoaded() { return loaded; }

	/**
	 * No ad unit check here; the SDK throws if none is set.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
			loaded = true;
			adListener.onAdLoaded();
		} });
	}

	public void show() {
		if (!loaded) { return; }
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
			adListener.onAdOpened();
			adListener.onAdClosed();
		} });
	}
}
