package dordador.diwali.livewallpaper;

import android.view.View;

/**
 * Saves the preview as the wallpaper's background, shows the interstitial if one has loaded, and
 * closes.
 */
class WallpaperDoneListener implements View.OnClickListener {
	final FgWallpaperPhoto activity;

	WallpaperDoneListener(FgWallpaperPhoto activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// loadBackground reads this same file name when the wallpaper is next shown.
		activity.saveBitmap(activity.bitmap, "backimage.JPEG");
		// If the ad has not loaded yet, it is skipped rather than waited for.
		if (activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
		}
		activity.finish();
	}
}
