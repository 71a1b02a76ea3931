/*
 * Opens the system live-wallpaper chooser, then shows a long toast with the choose_app_name string
 * as a hint.
 */
package dordador.diwali.livewallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ShareWallpaperListener implements View.OnClickListener {
	final StartActivity activity;

	ShareWallpaperListener(StartActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		activity.startActivity(intent);
		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.choose_app_name), Toast.LENGTH_LONG).show();
	}
}
