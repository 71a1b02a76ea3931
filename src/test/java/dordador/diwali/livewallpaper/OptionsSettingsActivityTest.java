/*
 * Robolectric tests for OptionsSettingsActivity. Each test calls open() to set flags on the shared
 * AppCstVar application and build the activity. Most then click one preference entry by key and
 * check the intent the activity started. The first test checks the list and the banner, and that
 * opening cleared both flags. The last replaces the activity's interstitial with one that counts
 * load requests.
 */
package dordador.diwali.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionsSettingsActivityTest {
	/**
	 * The cast throws ClassCastException if Robolectric's application is not an AppCstVar.
	 */
	final AppCstVar app = (AppCstVar) RuntimeEnvironment.getApplication();
	OptionsSettingsActivity activity;

	/**
	 * Finds the row whose item is the very Preference object that findPreference returns, compared
	 * by identity, and clicks it. It returns the next activity start the shadow recorded, or null
	 * if none was recorded.
	 */
	Intent click(String key) {
		ListView list = activity.getListView();
		for (int position = 0; position < list.getCount(); position++) {
			if (activity.findPreference(key) == list.getItemAtPosition(position)) {
				list.performItemClick(null, position, position);
			}
		}
		// getNextStartedActivity removes the intent it returns, so each call in
		// moreAppsEntriesOpenTheirLinks sees only the start caused by its own click.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Both flags are set before the build because setup() runs the activity's creation callbacks.
	 * The first test can then show that the activity reset them to false.
	 */
	void open() {
		app.setRated(true);
		app.setFullscreen(true);
		activity = Robolectric.buildActivity(OptionsSettingsActivity.class).setup().get();
	}

	@Test
	public void opensWithSixEntriesOnSharedPreferencesAndClearsFlags() {
		open();
		assertEquals(6, activity.getListView().getCount());
		assertEquals(StartActivity.preferencesName, activity.getPreferenceManager().getSharedPreferencesName());
		assertNotNull(activity.findViewById(R.id.adView));
		assertFalse(app.getRated() || app.getFullscreen());
	}

	@Test
	public void backgroundEntryOpensPicker() {
		open();
		assertEquals(FgWallpaperPhoto.class.getName(), click("pip_frame").getComponent().getClassName());
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		open();
		assertEquals("market://details?id=dordador.diwali.livewallpaper", click("rate").getDataString());
	}

	@Test
	public void shareOpensChooserWithNameAndLink() {
		open();
		Intent chooser = click("share");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(activity.getString(R.string.app_name)) && text.contains("details?id=dordador.diwali.livewallpaper"));
	}

	@Test
	public void moreAppsEntriesOpenTheirLinks() {
		open();
		assertEquals(activity.getString(R.string.link_app1), click("app01").getDataString());
		assertEquals(activity.getString(R.string.link_app10), click("app10").getDataString());
		assertEquals(activity.getString(R.string.link_more), click("morefree").getDataString());
	}

	@Test
	public void closedInterstitialLoadsTheNext() {
		open();
		final int[] loads = { 0 };
		// The field is assigned directly, so the test must stay in the activity's package.
		activity.interstitialAd = new InterstitialAd(activity) {
			@Override
			public void loadAd(AdRequest request) {
				loads[0]++;
			}
		};
		new OptionsInterstitialListener(activity).onAdClosed();
		// Exactly one request: closing an ad must trigger one new load, not zero or several.
		assertEquals(1, loads[0]);
	}
}
