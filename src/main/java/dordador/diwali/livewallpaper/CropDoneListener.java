package dordador.diwali.livewallpaper;

import android.view.View;

/**
 * Hands the cropped picture back through the application object and closes with RESULT_OK.
 */
class CropDoneListener implements View.OnClickListener {
	final FgCropActivity activity;

	CropDoneListener(FgCropActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The crop goes back through the application object, not the result Intent; the caller
		// reads it there on RESULT_OK.
		activity.app.setBitmap(activity.cropImageView.getCroppedImage());
		activity.setResult(FgCropActivity.RESULT_OK);
		activity.finish();
	}
}
