/*
 * Lets the user choose a wallpaper image from bundled thumbnails, the device gallery or a freshly
 * created image file, shows it as a preview, and sends it through the crop screen. Images pass
 * between screens through AppCstVar. createImageFile stores the new file's path there, the current
 * bitmap is stored there before FgCropActivity starts, and the bitmap is read back when that
 * screen returns. Results for code 45 are decoded on the UI thread with decodeSampledBitmap.
 * Results for code 55 resolve a content URI to a file path and decode in ImageLoadTask. saveBitmap
 * writes JPEGs into a package-named folder on external storage, the folder where
 * MyWallpaper.loadBackground looks for backimage.JPEG.
 */
package dordador.diwali.livewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FgWallpaperPhoto extends Activity
{
	int screenHeight;
	int screenWidth;
	com.google.android.gms.ads.InterstitialAd interstitialAd;
	/**
	 * Index into thumbnails for the preview decoded in onCreate. It is 0 when the activity is
	 * created.
	 */
	int selectedIndex;
	/**
	 * Eight drawable ids, matched by index with the eight entries in thumbnails.
	 */
	Integer[] sampleImages =
	{ R.drawable.as0, R.drawable.as1, R.drawable.as2, R.drawable.as3, R.drawable.as4, R.drawable.as5, R.drawable.as6, R.drawable.as7 };
	Integer[] thumbnails =
	{ R.drawable.i0, R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4, R.drawable.i5, R.drawable.i6, R.drawable.i7 };
	LoadingDialog progressDialog;
	String imagePath;
	Bitmap bitmap;
	AppCstVar app;
	ImageView previewImage;
	AdView adView;
	private Gallery gallery;

	/**
	 * Decodes a file at a power-of-two subsample so its longer side is near screen height, then
	 * applies the EXIF rotation. Returns null if the file can't be opened or decoded, or if the
	 * rotation step fails.
	 */
	Bitmap decodeSampledBitmap(String imagePath)
	{
		FileInputStream fis = null;
		Bitmap bm = null;
		// Both sides are compared against the screen height, so the longer side of the image
		// decides the scale.
		int reqHeight = screenHeight;
		File file = new File(imagePath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try
		{
			fis = new FileInputStream(file);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
		// Bounds-only decode. The stream is then closed and reopened because a FileInputStream
		// cannot be rewound for the second pass.
		BitmapFactory.decodeStream(fis, null, options);
		try
		{
			fis.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		int scale = 1;
		if (options.outHeight > reqHeight || options.outWidth > reqHeight)
		{
			// halvings is how many times the longer side must halve to reach reqHeight. It is
			// rounded up and turned into a power of two. For example, a longer side of 4000 and a
			// screen height of 1280 give log(0.32)/log(0.5) ≈ 1.64, which rounds up to 2, so the
			// scale is 4 and the longer side decodes to 1000.
			double halvings = Math.log((double) reqHeight / Math.max(options.outHeight, options.outWidth)) / Math.log(0.5);
			scale = (int) Math.pow(2, (int) Math.ceil(halvings));
		}
		BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
		scaleOptions.inSampleSize = scale;
		try
		{
			fis = new FileInputStream(file);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
		Bitmap scaledBitmap = BitmapFactory.decodeStream(fis, null, scaleOptions);
		try
		{
			fis.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		if (scaledBitmap == null)
		{
			return null;
		}
		Matrix matx = new Matrix();
		// Rotation is applied after subsampling, so the matrix works on the smaller bitmap. The
		// true filter flag smooths the rotated result.
		float degree = getExifRotation(imagePath);
		matx.postRotate(degree);

		int width = scaledBitmap.getWidth();
		int height = scaledBitmap.getHeight();
		try
		{
			bm = Bitmap.createBitmap(scaledBitmap, 0, 0, width, height, matx, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bm;
	}

	// Load the interstitial ad
	final void loadAd()
	{
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	// Save a bitmap as JPEG in the app folder on external storage

	final void saveBitmap(Bitmap bitmap, String name)
	{
		// A file with the same name is overwritten. Errors are printed and swallowed, so the
		// caller gets no signal that the save failed. mkdir creates only the last folder level.
		String storageDirectory = Environment.getExternalStorageDirectory().toString();
		String appFolderName = getPackageName();
		File appFolderPath = new File(storageDirectory + "/" + appFolderName);
		if (!appFolderPath.exists())
		{
			appFolderPath.mkdir();
		}
		File imagePath = new File(appFolderPath.getAbsolutePath(), name);
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(imagePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		}
		catch (FileNotFoundException fileNotFoundException)
		{
			fileNotFoundException.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Maps the EXIF orientation tag to a clockwise angle of 0, 90, 180 or 270. Flipped or
	 * transposed orientations, a missing tag and an unreadable file all give 0.
	 */
	private float getExifRotation(String path)
	{
		float res = 0;
		try
		{
			ExifInterface exifInterface;
			exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
			{
				res = 90;
			}
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
			{
				res = 180;
			}
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
			{
				res = 270;
			}

		}
		catch (IOException e)
		{
		}
		return res;
	}

	final File createImageFile() throws IOException
	{
		// File.createTempFile inserts generated characters between the prefix and the suffix, so
		// two calls in the same second still get different files. The absolute path goes into
		// AppCstVar so the code 45 handler can find the file afterwards.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName, /* prefix */
				".jpg", /* suffix */
				picturesDirectory /* directory */
		);
		app.setPath(image.getAbsolutePath());
		return image;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public String getRealPathFromUri(Uri contentUri)
	{
		// Looks up the DATA column for the URI and reads only the first row. If the resolver
		// returns no cursor, the URI's own path is used, and a null URI gives null.
		String res = null;
		if (contentUri != null)
		{
			String[] proj =
			{ MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
			if (cursor != null)
			{
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				res = cursor.getString(column_index);
				cursor.close();
			}
			else
			{
				res = contentUri.getPath();
			}
		}
		return res;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Code 45 means an image was written to the file whose path createImageFile stored. It is
		// decoded here, on the UI thread.
		if (requestCode == 45 && resultCode == RESULT_OK)
		{
			imagePath = app.getPath();
			Bitmap decoded = decodeSampledBitmap(imagePath);
			// A picture that can't be read leaves the preview, and what Done saves, as they were.
			if (decoded != null)
			{
				bitmap = decoded;
				app.setBitmap(bitmap);
				Intent intent = new Intent(FgWallpaperPhoto.this, FgCropActivity.class);
				startActivityForResult(intent, 65);
			}
		}
		if (requestCode == 55 && resultCode == RESULT_OK)
		{
			// Code 55 means an image was picked through a content URI. imagePath is set before the
			// task starts, and the task, given this activity, runs on the thread-pool executor.
			Uri selectedImageUri = data.getData();
			imagePath = getRealPathFromUri(selectedImageUri);
			new ImageLoadTask(FgWallpaperPhoto.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		if (requestCode == 65 && resultCode == RESULT_OK)
		{
			// Code 65 means the crop screen finished. The bitmap to show is read back from
			// AppCstVar.
			bitmap = app.getBitmap();
			previewImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * Back is consumed and does nothing, so this screen closes only through its own flows.
	 */
	@Override
	public void onBackPressed()
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The title removal and the fullscreen flags must be set before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.wallpaperphoto);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The screen size is stored before any decode that uses it, including the one below and
		// decodeSampledBitmap.
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		app = (AppCstVar) getApplicationContext();
		gallery = (Gallery) findViewById(R.id.gallery1);
		gallery.setAdapter(new GalleryAdapter(this, FgWallpaperPhoto.this));
		gallery.setOnItemClickListener(new GalleryItemListener(this));
		previewImage = (ImageView) findViewById(R.id.Image1);
		interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		loadAd();
		interstitialAd.setAdListener(new WallpaperInterstitialListener(this));
		(findViewById(R.id.btn_done)).setOnClickListener(new WallpaperDoneListener(this));
		(findViewById(R.id.btn_cancel)).setOnClickListener(new WallpaperCancelListener(this));
		(findViewById(R.id.add_btn_gal)).setOnClickListener(new AddGalleryListener(this));
		(findViewById(R.id.add_btn_cam)).setOnClickListener(new AddCameraListener(this));
		adView = (AdView) findViewById(R.id.adView);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new WallpaperAdListener(FgWallpaperPhoto.this));
		// The first preview is thumbnails[selectedIndex] decoded to about screen size. It is also
		// stored in AppCstVar, so the crop screen has a bitmap even before the user makes another
		// choice.
		bitmap = BitmapLoader.decodeResource(FgWallpaperPhoto.this, thumbnails[selectedIndex], screenWidth, screenHeight);
		app.setBitmap(bitmap);
		previewImage.setImageBitmap(bitmap);

	}

	// Destroy
	@Override
	public void onDestroy()
	{
		super.onDestroy();

	}

	@Override
	public void onPause()
	{

		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

	}
}
