/*
 * Shows the bitmap held in AppCstVar in a crop view that starts at a 10:10 aspect ratio. Cancel,
 * done and rotate are each handled by a separate listener class, and a banner ad is loaded and
 * paused, resumed and destroyed with the activity. The bitmap must be placed in AppCstVar before
 * this screen starts. A successful result for request code 75 closes this screen and reports
 * RESULT_OK to its caller.
 */
package dordador.diwali.livewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Window;

import com.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;

public class FgCropActivity extends Activity
{
	private SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	LoadingDialog progressDialog;
	com.google.android.gms.ads.AdView adView;
	AppCstVar app;
	Bitmap bitmap;
	CropImageView cropImageView;
	/**
	 * Width and height parts of the crop frame ratio. Equal values give a square frame. Both are
	 * written to and read from instance state under the ASPECT_RATIO keys.
	 */
	private int aspectRatioX = 10;
	private int aspectRatioY = 10;

	// Encode a bitmap as a Base64 PNG string
	public static String encodeBitmapToBase64(Bitmap image)
	{
		// The quality argument of 100 does not matter for PNG, which is lossless. The whole
		// encoded string is also written to the debug log.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		byte[] b = byteArrayOutputStream.toByteArray();
		String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
		Log.d("Image Log:", imageEncoded);
		return imageEncoded;
	}
	
	// Scale Bitmap
	public Bitmap scaleBitmap(Bitmap bitmap, int wantedHeight, int wantedWidth)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix m = new Matrix();
		// The x and y factors are separate, so the aspect ratio is not kept. For example, a
		// 200x100 bitmap with wantedWidth 400 and wantedHeight 50 gets x factor 2.0 and y factor
		// 0.5.
		m.postScale((float) wantedWidth / width, (float) wantedHeight / height);
		// The false filter flag gives nearest-neighbour sampling rather than smoothed scaling.
		Bitmap output = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);
		return output;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// This screen finishes as well, returning an empty intent with RESULT_OK. FgWallpaperPhoto
		// waits for that result under code 65.
		if (requestCode == 75 && resultCode == RESULT_OK)
		{
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The action bar feature must be requested before setContentView, or getActionBar can
		// return nothing to hide.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(R.layout.activity_crop);
		// This preferences file, named "preference", is separate from the one
		// StartActivity.preferencesName names.
		preferences = getSharedPreferences("preference", MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		app = (AppCstVar) getApplicationContext();
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setAspectRatio(aspectRatioX, aspectRatioY);
		bitmap = app.getBitmap();
		cropImageView.setImageBitmap(bitmap);
		(findViewById(R.id.cancel)).setOnClickListener(new CropCancelListener(this));
		(findViewById(R.id.done)).setOnClickListener(new CropDoneListener(this));
		(findViewById(R.id.rotate)).setOnClickListener(new CropRotateListener(this));
		adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new CropAdListener(this));
	}

	// Life Cycle
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// progressDialog is dismissed only if something assigned it. Setting it to null drops the
		// reference to the dismissed dialog.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		adView.destroy();
	}

	// Life Cycle
	@Override
	public void onPause()
	{
		adView.pause();
		super.onPause();
	}

	// Life Cycle
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// The keys must match those written in onSaveInstanceState.
		aspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
		aspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
	}

	// Life Cycle
	@Override
	public void onResume()
	{
		super.onResume();
		adView.resume();
	}

	// Life Cycle
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("ASPECT_RATIO_X", aspectRatioX);
		outState.putInt("ASPECT_RATIO_Y", aspectRatioY);
	}

}
