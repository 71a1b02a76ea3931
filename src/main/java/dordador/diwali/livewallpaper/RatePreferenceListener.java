package dordador.diwali.livewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the store page for this package, as the start screen's rate button does.
 */
class RatePreferenceListener implements Preference.OnPreferenceClickListener {
	final OptionsSettingsActivity activity;

	RatePreferenceListener(OptionsSettingsActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		// The package name makes the store link follow this app's id.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
		return true;
	}
}
