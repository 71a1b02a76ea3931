package dordador.diwali.livewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;

/**
 * Asks the camera to write a photo to a reserved file; it comes back to onActivityResult as
 * request 45.
 */
class AddCameraListener implements View.OnClickListener {
	final FgWallpaperPhoto activity;

	AddCameraListener(FgWallpaperPhoto activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// If createImageFile throws, no camera is started and the tap only logs the error.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.createImageFile()));
			// Request code 45 is how onActivityResult tells a camera result from a gallery pick
			// (55) or a crop (65).
			activity.startActivityForResult(intent, 45);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
