/*
 * Handles the dialog's "later" button. It resets the back-press counter to 1 and clears isFirstt,
 * so the next back press with a network shows the dialog again. It then commits and closes
 * StartActivity.
 */
package dordador.diwali.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class LaterClickListener implements View.OnClickListener {
	final StartActivity activity;

	LaterClickListener(StartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		SharedPreferences preferences = activity.getSharedPreferences(StartActivity.preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("lwpflrsRate", 1);
		editor.putBoolean("isFirstt", false);
		editor.commit();
		activity.finish();
	}
}
