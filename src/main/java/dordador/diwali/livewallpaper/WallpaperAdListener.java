package dordador.diwali.livewallpaper;

import com.google.android.gms.ads.AdListener;

/**
 * Records in the application object that the banner has loaded.
 */
class WallpaperAdListener extends AdListener {
	final FgWallpaperPhoto activity;

	WallpaperAdListener(FgWallpaperPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		// The flag is kept on the application object, shared by all screens, not on this activity.
		activity.app.setAdsLoaded(true);
	}
}
