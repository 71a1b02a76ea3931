// Stand-in for the Google Mobile Ads AdRequest: an ad service is not rebuilt here (see README).
package com.google.android.gms.ads;

public final class AdRequest {
	/**
	 * This Builder has only build. The real one also takes options such as keywords.
	 */
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
