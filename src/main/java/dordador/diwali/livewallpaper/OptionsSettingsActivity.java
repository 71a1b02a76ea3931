/*
 * Settings screen built from R.xml.preference and stored in StartActivity's preferences file. When
 * created, it clears the rated, fullscreen and ads-loaded flags in AppCstVar. It loads a banner ad
 * and an interstitial ad, and gives each of six preference keys its own click listener class. It
 * registers for preference changes in onCreate and unregisters in onDestroy, and the change
 * callback does nothing.
 */
package dordador.diwali.livewallpaper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.AdView;

public class OptionsSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * These counters are static, so their values outlast any single instance of this screen for
	 * the life of the process.
	 */
	public static Integer clickCount = 0;
	public static int totalClicks = 0;
	com.google.android.gms.ads.InterstitialAd interstitialAd;
	AppCstVar app;
	protected boolean enabled = true;
	int selectedIndex = 0;
	private AdView adView;

	final void loadAd()
	{
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The file name must be set before addPreferencesFromResource, so the preferences read and
		// write StartActivity.preferencesName instead of the default file.
		getPreferenceManager().setSharedPreferencesName(StartActivity.preferencesName);
		addPreferencesFromResource(R.xml.preference);
		setContentView(R.layout.settings);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		app = (AppCstVar) getApplicationContext();
		app.setRated(false);
		app.setFullscreen(false);
		app.setAdsLoaded(false);
		adView = (AdView) findViewById(R.id.adView);
    	com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
    	adView.loadAd(adRequest);
	   
		interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		loadAd();
		interstitialAd.setAdListener(new OptionsInterstitialListener(this));

		// findPreference returns null for a key that is not in R.xml.preference, so each key used
		// below must exist in that XML.
		Preference bg_preference = findPreference("pip_frame");
		bg_preference.setOnPreferenceClickListener(new PipFramePreferenceListener(this));

		Preference rate_preference = findPreference("rate");
		rate_preference.setOnPreferenceClickListener(new RatePreferenceListener(this));

		Preference share_preference = findPreference("share");
		share_preference.setOnPreferenceClickListener(new SharePreferenceListener(this));

		Preference more_apps1 = findPreference("app01");
		more_apps1.setOnPreferenceClickListener(new App01PreferenceListener(this));

		Preference more_apps2 = findPreference("app10");
		more_apps2.setOnPreferenceClickListener(new App10PreferenceListener(this));

		Preference more_apps = findPreference("morefree");
		more_apps.setOnPreferenceClickListener(new MoreFreePreferenceListener(this));

	}

	@Override
	public void onDestroy()
	{
		adView.destroy();
		// Matches the registration in onCreate, so the destroyed activity no longer receives
		// change callbacks.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		adView.pause();
	}

	@Override

	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{

	}

	@Override
	protected void onResume()
	{
		adView.resume();
		super.onResume();
	}
}
