package dordador.diwali.livewallpaper;

import com.google.android.gms.ads.AdListener;

/**
 * Records in the application object that the banner has loaded.
 */
class CropAdListener extends AdListener {
	final FgCropActivity activity;

	CropAdListener(FgCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		// The flag is kept on the application object, shared by all screens, not on this activity.
		activity.app.setAdsLoaded(true);
	}
}
