package dordador.diwali.livewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store on the link kept as link_app4.
 */
class App04ClickListener implements View.OnClickListener {
	final StartActivity activity;

	App04ClickListener(StartActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The same as the other store buttons; only the resource name differs.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.link_app4))));
	}
}
