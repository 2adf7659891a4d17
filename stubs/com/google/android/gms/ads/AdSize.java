// Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads;

/**
 * SMART_BANNER is always 50 dp here; the SDK's height varies with screen height.
 */
public class AdSize {
	/** Full width, 50 dp high. */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	AdSize(int heightDp) { this.heightDp = heightDp; }
}
