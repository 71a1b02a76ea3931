/*
 * Ends the crop screen from a button tap without handing a picture back.
 */
package dordador.diwali.livewallpaper;

import android.view.View;

/**
 * Closes the crop screen with RESULT_CANCELED.
 */
class CropCancelListener implements View.OnClickListener {
	final FgCropActivity activity;

	CropCancelListener(FgCropActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The result must be set before finish, because finishing is when it goes back to the
		// caller.
		activity.setResult(FgCropActivity.RESULT_CANCELED);
		activity.finish();
	}
}
