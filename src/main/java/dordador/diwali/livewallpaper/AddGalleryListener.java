package dordador.diwali.livewallpaper;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the system image picker; the pick comes back to onActivityResult as request 55.
 */
class AddGalleryListener implements View.OnClickListener {
	final FgWallpaperPhoto activity;

	AddGalleryListener(FgWallpaperPhoto activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Request code 55 marks a gallery pick; the camera uses 45 and the crop screen 65.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 55);
	}
}
