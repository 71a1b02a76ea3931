/*
 * Handles the dialog's rate button. It opens the app's store page, then resets the back-press
 * counter to 1 and sets isFirstt. Because of that, StartActivity next shows the dialog only on the
 * 51st back press made with a network connection. Finally it closes StartActivity.
 */
package dordador.diwali.livewallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class RateAppClickListener implements View.OnClickListener {
	final StartActivity activity;

	RateAppClickListener(StartActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		// The market scheme needs a store app to handle it; with none installed, the page is skipped.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		SharedPreferences preferences = activity.getSharedPreferences(StartActivity.preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("lwpflrsRate", 1);
		editor.putBoolean("isFirstt", true);
		editor.commit();
		activity.finish();
	}
}
