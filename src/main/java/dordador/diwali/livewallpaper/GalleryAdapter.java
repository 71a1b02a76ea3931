/*
 * Feeds the picker's strip from the activity's sampleImages array of drawable ids. The count, the
 * item and the view all index that same array, and each position doubles as its id.
 */
package dordador.diwali.livewallpaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The strip of sample images, one thumbnail each.
 */
class GalleryAdapter extends BaseAdapter {
	final Context context;
	final FgWallpaperPhoto activity;

	GalleryAdapter(Context context, FgWallpaperPhoto activity) {
		this.context = context;
		this.activity = activity;
	}

	public int getCount() {
		return activity.sampleImages.length;
	}

	public Object getItem(int position) {
		return activity.sampleImages[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is. Its layout, scale type and image are therefore reset
		// on every call, not only when the view is first created.
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(activity.sampleImages[position]);
		return imageView;
	}
}
