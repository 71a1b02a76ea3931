/*
 * Start screen with four app buttons, a more-apps button, a set-wallpaper button and a banner ad,
 * each button handled by its own listener class. The back key drives a rating prompt kept in the
 * preferences file named by preferencesName. lwpflrsRate counts back presses, and isFirstt records
 * whether the rate button was chosen. Without a network, back simply closes the screen.
 */
package dordador.diwali.livewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

public class StartActivity extends Activity
{
	private Button app01Button;
	private Button app02Button;
	private Button app03Button;
	private Button app04Button;
	/**
	 * The settings screen and the dialog listeners open the file under this name, so they all see
	 * the same values.
	 */
	public static String preferencesName = "dordador.diwali.livewallpaper";
	private AdView adView;
	
	private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only an active, connected network counts. getActiveNetworkInfo returns null when there
        // is no network at all.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
	
	public void showRateDialog()
	{
		final Dialog openDialog = new Dialog(StartActivity.this, R.style.FullHeightDialog);
		openDialog.setContentView(R.layout.sharesave);
		openDialog.setTitle("");
		// Because the dialog is cancelable, dismissing it with back leaves the preferences
		// unchanged and the activity open.
		openDialog.setCancelable(true);
		openDialog.findViewById(R.id.ok).setOnClickListener(new RateAppClickListener(this));
		openDialog.findViewById(R.id.no).setOnClickListener(new LaterClickListener(this));
		openDialog.show();
	}

	@Override
	public void onBackPressed()
	{
		if(isNetworkAvailable())
		{
			SharedPreferences preferences = getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
			// The defaults are a counter of 1 and isFirstt false, so on a fresh install the first
			// back press with a network shows the dialog at once.
			int rate = preferences.getInt("lwpflrsRate", 1);
			if (preferences.getBoolean("isFirstt", false))
			{
				// Once the rate button has set the counter to 1, each press adds one and closes
				// the screen. Presses 1 through 50 raise the counter to 51, so the 51st press
				// shows the dialog.
				if (rate > 50)
				{
					showRateDialog();
				}
				else
				{
					rate = rate + 1;
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("lwpflrsRate", rate);
					editor.commit();
					finish();
				}
				
			}
			else
			{
				// LaterClickListener leaves isFirstt false, so after "later" every back press with
				// a network shows the dialog again.
				showRateDialog();
			}
			
		}
		else
		{
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);
		app01Button = (Button) findViewById(R.id.btn_app1);
		app02Button = (Button) findViewById(R.id.btn_app2);
		app03Button = (Button) findViewById(R.id.btn_app3);
		app04Button = (Button) findViewById(R.id.btn_app4);
		app01Button.setOnClickListener(new App01ClickListener(this));
		app02Button.setOnClickListener(new App02ClickListener(this));
		app03Button.setOnClickListener(new App03ClickListener(this));
		app04Button.setOnClickListener(new App04ClickListener(this));
		(findViewById(R.id.btn_more)).setOnClickListener(new MoreFreeClickListener(this));
		(findViewById(R.id.btn_setlive)).setOnClickListener(new ShareWallpaperListener(this));
		adView = (AdView) findViewById(R.id.adView);
    	com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
    	adView.loadAd(adRequest);
	}

	

	@Override
	protected void onDestroy()
	{
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		adView.resume();
		super.onResume();
	}
}
