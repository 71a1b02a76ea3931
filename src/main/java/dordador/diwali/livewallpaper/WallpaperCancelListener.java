/*
 * Finishes the picker on a tap, skipping the backimage.JPEG save that the Done listener makes.
 */
package dordador.diwali.livewallpaper;

import android.view.View;

/**
 * Closes the picker without saving.
 */
class WallpaperCancelListener implements View.OnClickListener {
	final FgWallpaperPhoto activity;

	WallpaperCancelListener(FgWallpaperPhoto activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
