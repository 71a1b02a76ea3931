/*
 * Drives the photo picker under Robolectric with native graphics, through its real listeners:
 * tapping a sample, gallery and camera results, the crop round trip, Done, Cancel, back, and the
 * interstitial. Pictures are checked pixel by pixel with MyWallpaperTest.assertNear. Shared state
 * is read from the application object, which carries bitmaps between the picker and the crop
 * screen. A picture split into red and blue halves makes rotation and cropping visible in a single
 * pixel.
 */
package dordador.diwali.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FgWallpaperPhotoTest {
	/**
	 * Red and blue differ by 440 in summed channels, far beyond assertNear's limit of 24, so one
	 * pixel tells which half it came from.
	 */
	static final int RED = Color.rgb(220, 0, 0);
	static final int BLUE = Color.rgb(0, 0, 220);
	final AppCstVar app = (AppCstVar) RuntimeEnvironment.getApplication();
	/**
	 * Built with setup, so the activity has been created and resumed and its views and listeners
	 * are in place before each test.
	 */
	final FgWallpaperPhoto picker = Robolectric.buildActivity(FgWallpaperPhoto.class).setup().get();

	/** A 400 by 200 picture, red on its left half and blue on its right. */
	static Bitmap halves() {
		int[] colors = new int[400 * 200];
		for (int i = 0; i < colors.length; i++) {
			// The column is i % 400, so columns 0 to 199 are red and columns 200 to 399 are blue.
			colors[i] = i % 400 < 200 ? RED : BLUE;
		}
		return Bitmap.createBitmap(colors, 400, 200, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Writes halves as a JPEG at quality 100, then stamps the given EXIF orientation. The
	 * assertions that follow show the picker's decoder turning the picture to match it.
	 */
	static File jpeg(File file, int orientation) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		halves().compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return file;
	}

	/**
	 * Reads back the bitmap behind the preview ImageView's drawable.
	 */
	Bitmap preview() {
		return ((BitmapDrawable) picker.previewImage.getDrawable()).getBitmap();
	}

	@Test
	public void opensWithSamplesAndPreviewsTheTappedOne() {
		AdapterView<?> gallery = (AdapterView<?>) picker.findViewById(R.id.gallery1);
		assertEquals(8, gallery.getAdapter().getCount());
		// Before any tap, the preview already shows a sample, checked by its corner colour.
		MyWallpaperTest.assertNear(Color.rgb(0xC6, 0x28, 0x28), preview().getPixel(0, 0));
		gallery.performItemClick(null, 3, 3);
		assertEquals(3, picker.selectedIndex);
		// The preview holds the very bitmap object that Done saves.
		assertSame(picker.bitmap, preview());
		MyWallpaperTest.assertNear(Color.rgb(0x8E, 0x24, 0xAA), preview().getPixel(0, 0));
	}

	@Test
	public void galleryPickLoadsBehindDialogRotatedAndPreviewsCropResult() throws Exception {
		List<Runnable> background = new ArrayList<Runnable>();
		// AsyncTask work is queued instead of run, so the test chooses when the decode happens and
		// can inspect the dialog in between.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		picker.findViewById(R.id.add_btn_gal).performClick();
		IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(55, pick.requestCode);
		Bitmap before = preview();
		shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		// A cancelled pick starts no decode and leaves the preview untouched.
		assertTrue(background.isEmpty() && preview() == before);

		File file = jpeg(File.createTempFile("pick", ".jpg"), ExifInterface.ORIENTATION_ROTATE_90);
		// The Uri points at a file that does not exist, so the decode gives no bitmap. No crop
		// screen starts and the preview stays as it was.
		shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file + ".gone"))));
		// remove(0) both runs and drops that task, so the next queued task sits at index 0.
		background.remove(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(picker).getNextStartedActivityForResult());
		assertSame(before, preview());
		shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The dialog is showing as soon as the result arrives, while the decode is still queued,
		// and the crop screen has not started yet.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());
		assertNull(shadowOf(picker).getNextStartedActivityForResult());
		background.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());
		IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(FgCropActivity.class.getName(), crop.intent.getComponent().getClassName());
		assertEquals(65, crop.requestCode);
		// Turned a quarter turn, the 400 by 200 picture becomes 200 wide, and its red left half
		// now runs along the top, so pixel (100, 2) is red.
		assertEquals(200, app.getBitmap().getWidth());
		MyWallpaperTest.assertNear(RED, app.getBitmap().getPixel(100, 2));

		// A cancelled crop keeps whatever the preview showed, while an OK result swaps in the
		// bitmap that the crop screen left in the application object.
		Bitmap rotated = preview();
		shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_CANCELED, new Intent());
		assertSame(rotated, preview());
		Bitmap cropped = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		app.setBitmap(cropped);
		shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertSame(cropped, preview());
	}

	/** The device's media store, which the framework asks to scan a file Uri handed to the camera; it answers with the file's own Uri. */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * The method name is ignored, so every call gets back the argument, taken as a path,
		 * wrapped in a file Uri.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle result = new Bundle();
			result.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return result;
		}

		public boolean onCreate() {
			return true;
		}

		/**
		 * Queries, inserts, updates and deletes find nothing and change nothing.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void cameraWritesToReservedFileThenGoesToCrop() throws Exception {
		// Registered under the media store authority so that the framework's call reaches this
		// class.
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
		picker.findViewById(R.id.add_btn_cam).performClick();
		IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		assertEquals(45, capture.requestCode);
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is told to write to the path held by the application object, so the picker
		// can read the photo back without any returned data.
		assertEquals(app.getPath(), output.getPath());
		Bitmap before = picker.bitmap;
		// This result is OK, but no file has been written yet. There is nothing to decode, so no
		// crop screen starts and the picker's bitmap stays the same.
		shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertNull(shadowOf(picker).getNextStartedActivityForResult());
		assertSame(before, picker.bitmap);
		jpeg(new File(output.getPath()), ExifInterface.ORIENTATION_NORMAL);
		// Once a JPEG with normal orientation is at that path, the same result with no data goes
		// on to the crop screen. The picture keeps its full width of 400.
		shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(65, shadowOf(picker).getNextStartedActivityForResult().requestCode);
		assertEquals(400, app.getBitmap().getWidth());
	}

	@Test
	public void doneSavesThePreviewThatTheWallpaperThenLoads() {
		((AdapterView<?>) picker.findViewById(R.id.gallery1)).performItemClick(null, 5, 5);
		// Done writes the tapped sample to disk. A fresh wallpaper service then loads it back with
		// that sample's corner colour, which ties the picker's save to the engine's load.
		picker.findViewById(R.id.btn_done).performClick();
		assertTrue(picker.isFinishing());
		Bitmap loaded = Robolectric.setupService(MyWallpaper.class).loadBackground();
		MyWallpaperTest.assertNear(Color.rgb(0x00, 0x83, 0x8F), loaded.getPixel(0, 0));
	}

	@Test
	public void cancelClosesWithoutSavingAndBackStays() {
		// Back is ignored by the picker; only the Cancel button closes it.
		picker.onBackPressed();
		assertFalse(picker.isFinishing());
		picker.findViewById(R.id.btn_cancel).performClick();
		assertTrue(picker.isFinishing());
		// Cancel leaves no background file in the package folder on external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), picker.getPackageName() + "/backimage.JPEG").exists());
	}

	@Test
	public void loadedInterstitialShowsOnDoneAndClosingLoadsTheNext() {
		// calls[0] counts calls to show and calls[1] counts calls to loadAd.
		final int[] calls = { 0, 0 };
		// The subclass always reports itself loaded and only counts calls, so Done takes the show
		// branch.
		picker.interstitialAd = new InterstitialAd(picker) {
			@Override
			public boolean isLoaded() {
				return true;
			}

			@Override
			public void show() {
				calls[0]++;
			}

			@Override
			public void loadAd(AdRequest request) {
				calls[1]++;
			}
		};
		picker.findViewById(R.id.btn_done).performClick();
		// The close callback is fired by hand, because the overridden show never closes anything.
		new WallpaperInterstitialListener(picker).onAdClosed();
		assertEquals(1, calls[0]);
		// Setup's load went to the ad that was replaced, so the single counted load comes from the
		// close callback.
		assertEquals(1, calls[1]);
	}

	@Test
	public void cropScreenRotatesAndHandsBackTheSquareCrop() {
		// The crop screen takes its input from the application object, so the bitmap is set before
		// the activity is built.
		app.setBitmap(halves());
		FgCropActivity crop = Robolectric.buildActivity(FgCropActivity.class).setup().get();
		CropImageView cropper = (CropImageView) crop.findViewById(R.id.CropImageView);
		Bitmap square = cropper.getCroppedImage();
		assertEquals(square.getWidth(), square.getHeight());
		// The first crop is square, and at mid-height its left edge is red, so the picture has not
		// been turned.
		MyWallpaperTest.assertNear(RED, square.getPixel(2, square.getHeight() / 2));
		crop.findViewById(R.id.rotate).performClick();
		crop.findViewById(R.id.done).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		assertTrue(crop.isFinishing());
		// After one quarter turn the red half runs along the top, so the top-middle pixel of the
		// returned crop is red.
		MyWallpaperTest.assertNear(RED, app.getBitmap().getPixel(app.getBitmap().getWidth() / 2, 2));

		FgCropActivity cancelled = Robolectric.buildActivity(FgCropActivity.class).setup().get();
		cancelled.findViewById(R.id.cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		assertTrue(cancelled.isFinishing());
	}
}
