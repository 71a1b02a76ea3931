/*
 * Turns a click on a settings entry into a view intent on a link taken from the app's string
 * resources.
 */
package dordador.diwali.livewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the store on the link kept as link_app1.
 */
class App01PreferenceListener implements Preference.OnPreferenceClickListener {
	final OptionsSettingsActivity activity;

	App01PreferenceListener(OptionsSettingsActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.link_app1))));
		// True tells the preference framework that the click was handled.
		return true;
	}
}
