/*
 * Robolectric tests for StartActivity's buttons, its banner and the rate prompt shown on back.
 * Back-press behaviour depends on connectivity and on two entries in the file named
 * StartActivity.preferencesName: the boolean "isFirstt" and the int "lwpflrsRate". Tests seed
 * those entries, press back, then check whether a dialog shows, whether the activity finishes and
 * what the counter holds. JUnit makes a new instance per test, so the field initializers give
 * every test a freshly set-up activity.
 */
package dordador.diwali.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
	/**
	 * Mode 0 opens the same private file the activity uses, so tests can seed it and read it back.
	 */
	final SharedPreferences preferences = activity.getSharedPreferences(StartActivity.preferencesName, 0);

	@Test
	public void opensWithSixLabelledButtonsAndBanner() {
		int[] ids = { R.id.btn_app1, R.id.btn_app2, R.id.btn_app3, R.id.btn_app4, R.id.btn_more, R.id.btn_setlive };
		for (int id : ids) {
			assertFalse(((Button) activity.findViewById(id)).getText().toString().isEmpty());
		}
		// The cast also checks that the banner view really is an AdView.
		assertNotNull((AdView) activity.findViewById(R.id.adView));
	}

	@Test
	public void liveWallpaperButtonOpensChooserWithToast() {
		activity.findViewById(R.id.btn_setlive).performClick();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(activity.getString(R.string.choose_app_name), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreAppsButtonsOpenStoreOnLinksOfTheirOwn() {
		int[] ids = { R.id.btn_app1, R.id.btn_app2, R.id.btn_app3, R.id.btn_app4, R.id.btn_more };
		// Each link goes into a set, so its final size equals the number of buttons only if no two
		// buttons share a link.
		Set<String> links = new HashSet<String>();
		for (int id : ids) {
			activity.findViewById(id).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertTrue(intent.getDataString().startsWith("market://"));
			links.add(intent.getDataString());
		}
		assertEquals(ids.length, links.size());
	}

	@Test
	public void backOfflineJustCloses() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the device reads as offline; back must finish at once without any
		// dialog.
		shadowOf(manager).setActiveNetworkInfo(null);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backFirstTimeAsksThenRateMarksRated() {
		// With no "isFirstt" stored, the first back press shows the dialog and keeps the activity
		// open.
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("market://details?id=dordador.diwali.livewallpaper", shadowOf(activity).getNextStartedActivity().getDataString());
		// Pressing OK stores "isFirstt" as true, which later back presses read.
		assertTrue(preferences.getBoolean("isFirstt", false));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateDialogRunsWhenTargetingAndroid7AndLater() {
		// Making the app target Android 7 changes how the platform treats preferences. The loop
		// clicks "no", then "ok". The test passes if neither path throws and the activity ends up
		// finishing.
		activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		for (int button : new int[] { R.id.no, R.id.ok }) {
			// Deleting drops the cached preferences, so each step opens them afresh in its own mode.
			activity.deleteSharedPreferences(StartActivity.preferencesName);
			activity.onBackPressed();
			activity.deleteSharedPreferences(StartActivity.preferencesName);
			ShadowDialog.getLatestDialog().findViewById(button).performClick();
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterResetsSoNextBackAsksAgain() {
		// A counter of 30 becomes 1 after "no": Later resets the count instead of adding to it.
		preferences.edit().putInt("lwpflrsRate", 30).commit();
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		assertEquals(1, preferences.getInt("lwpflrsRate", 0));
		assertTrue(activity.isFinishing());
		// A second activity reads the same file. "isFirstt" is still unset, so its back press also
		// shows a dialog, making two shown in total.
		Robolectric.buildActivity(StartActivity.class).setup().get().onBackPressed();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void onceRatedBackCountsUntilPastFifty() {
		// Once rated, a count of 50 is raised to 51 and back closes silently. At 51, past fifty,
		// the next activity's back press shows the dialog and does not finish.
		preferences.edit().putBoolean("isFirstt", true).putInt("lwpflrsRate", 50).commit();
		activity.onBackPressed();
		assertEquals(51, preferences.getInt("lwpflrsRate", 0));
		assertTrue(activity.isFinishing());
		assertEquals(null, ShadowDialog.getLatestDialog());
		StartActivity next = Robolectric.buildActivity(StartActivity.class).setup().get();
		next.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(next.isFinishing());
	}
}
