package dordador.diwali.livewallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Decodes the picked picture off the UI thread behind the loading dialog, then hands it to the
 * crop screen as request 65.
 */
class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	final FgWallpaperPhoto activity;

	ImageLoadTask(FgWallpaperPhoto activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = new LoadingDialog(activity);
		activity.progressDialog.show();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		// Runs on a worker thread, so it must not touch views. A picture that cannot be read comes
		// back as null.
		return activity.decodeSampledBitmap(activity.imagePath);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// Dismissed whether or not decoding worked, since the user cannot close this dialog.
		activity.progressDialog.dismiss();
		activity.progressDialog = null;
		// A picture that can't be read leaves the picker as it was.
		if (bitmap != null) {
			activity.app.setBitmap(bitmap);
			// The crop screen reads the picture from the application object, not from the Intent.
			activity.startActivityForResult(new Intent(activity, FgCropActivity.class), 65);
		}
	}
}
