package dordador.diwali.livewallpaper;

import android.view.View;

/**
 * Turns the picture in the cropper a quarter turn.
 */
class CropRotateListener implements View.OnClickListener {
	final FgCropActivity activity;

	CropRotateListener(FgCropActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// A quarter turn per tap; the crop that Done hands back includes it.
		activity.cropImageView.rotateImage(90);
	}
}
