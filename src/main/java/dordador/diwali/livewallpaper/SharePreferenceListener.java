package dordador.diwali.livewallpaper;

import android.content.Intent;
import android.preference.Preference;

/**
 * Opens the system share chooser with a text naming the app and its store link.
 */
class SharePreferenceListener implements Preference.OnPreferenceClickListener {
	final OptionsSettingsActivity activity;

	SharePreferenceListener(OptionsSettingsActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// share_text takes two arguments: first the app name, then the package name.
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, activity.getString(R.string.app_name), activity.getPackageName()));
		// The chooser asks for the target app each time, even if a default is set.
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
		return true;
	}
}
