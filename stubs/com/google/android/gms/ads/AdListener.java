// Stand-in for the Google Mobile Ads AdListener: an ad service is not rebuilt here (see README).
package com.google.android.gms.ads;

/**
 * This AdListener has only two callbacks. The real one also has others, such as onAdFailedToLoad.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
