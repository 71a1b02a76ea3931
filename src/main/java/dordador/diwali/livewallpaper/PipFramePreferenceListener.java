/*
 * From a settings entry, starts the app's background picker with an explicit intent. It uses a
 * plain start, not a result request, so nothing comes back to the settings screen.
 */
package dordador.diwali.livewallpaper;

import android.content.Intent;
import android.preference.Preference;

/**
 * Opens the background picker.
 */
class PipFramePreferenceListener implements Preference.OnPreferenceClickListener {
	final OptionsSettingsActivity activity;

	PipFramePreferenceListener(OptionsSettingsActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(new Intent(activity, FgWallpaperPhoto.class));
		return true;
	}
}
