package dordador.diwali.livewallpaper;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial once the shown one is closed.
 */
class OptionsInterstitialListener extends AdListener {
	final OptionsSettingsActivity activity;

	OptionsInterstitialListener(OptionsSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		// An interstitial shows only once, so a fresh one is requested for next time.
		activity.loadAd();
	}
}
