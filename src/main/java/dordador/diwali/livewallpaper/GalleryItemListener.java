package dordador.diwali.livewallpaper;

import android.view.View;
import android.widget.AdapterView;

/**
 * Previews the tapped sample at screen size; the preview is what Done saves.
 */
class GalleryItemListener implements AdapterView.OnItemClickListener {
	final FgWallpaperPhoto activity;

	GalleryItemListener(FgWallpaperPhoto activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		// Decodes from thumbnails at the position tapped in sampleImages, so both arrays must line
		// up index for index.
		activity.bitmap = BitmapLoader.decodeResource(activity, activity.thumbnails[position], activity.screenWidth, activity.screenHeight);
		activity.previewImage.setImageBitmap(activity.bitmap);
	}
}
