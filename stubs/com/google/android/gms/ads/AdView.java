// Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt): a view
// as high as its AdSize whose every load is filled, the callback posted to the main looper
// unless the view is destroyed first.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdSize adSize;
	private AdListener adListener;
	private boolean destroyed;

	public AdView(Context context) { super(context); }

	public void setAdUnitId(String adUnitId) {}
	public void setAdSize(AdSize adSize) { this.adSize = adSize; }
	public void setAdListener(AdListener adListener) { this.adListener = adListener; }

	/**
	 * No ad unit or size check here; the SDK throws if either is unset.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
			if (!destroyed) { adListener.onAdLoaded(); }
		} });
	}

	public void destroy() { destroyed = true; }

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = Math.round(adSize.heightDp * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}
}
