/*
 * Launches MenuActivity under Robolectric and checks what the user sees and opens from it: the six
 * buttons and first-launch info dialog, each button's screen and request code, the store or web
 * page for more apps, and the rating prompt and refresh flag on returns. Every test but the first
 * marks the app as opened before, so no info dialog is shown. tearDown destroys the activity and
 * clears the static BillingManager instance so each launch builds its own. Returns are fed in by
 * calling onActivityResult with the codes the buttons use.
 */
package com.selvaren.beersimulator.ibeer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import billing.BillingManager;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	private ActivityController<MenuActivity> controller;

	private static SharedPreferences prefs() {
		// The preference file the app writes, read directly so tests can plant and check values.
		return RuntimeEnvironment.getApplication().getSharedPreferences("BeerSimulator", Context.MODE_PRIVATE);
	}

	private MenuActivity launch() {
		controller = Robolectric.buildActivity(MenuActivity.class).setup();
		return controller.get();
	}

	@After
	public void tearDown() {
		// controller stays null only if launch was never called.
		if (controller != null) controller.pause().stop().destroy();
		BillingManager.instance = null;
	}

	@Test
	public void startShowsTheMenuAndTheInfoDialogOnlyOnFirstLaunch() {
		MenuActivity menu = launch();
		int[] buttons = {R.id.button_start, R.id.button_flavour, R.id.button_moreapps, R.id.button_info,
				R.id.button_settings, R.id.button_noads};
		for (int id : buttons) {
			TextView button = menu.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertTrue(button.hasOnClickListeners());
		}
		// auto layout: 15dp at each side, text no smaller than 15sp
		TextView tip = menu.findViewById(R.id.loading_didyouknow);
		// Cast to int because padding is in whole pixels, truncating the 15dp value.
		float dp15 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, menu.getResources().getDisplayMetrics());
		assertEquals((int) dp15, tip.getPaddingLeft());
		assertTrue(tip.getTextSize() >= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, menu.getResources().getDisplayMetrics()));
		assertNotNull(menu.preferences.prefs);
		assertFalse(prefs().getBoolean("BeerSimulator.firstTimeInApp", true));
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.info_msg), shadowOf(info).getMessage().toString());
		// The first launch is torn down by hand so a second one can run in the same test.
		controller.pause().stop().destroy();
		BillingManager.instance = null;

		ShadowDialog.reset();
		launch();
		// The first launch wrote firstTimeInApp false, so the second shows no dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void buttonsOpenTheirScreens() {
		prefs().edit().putBoolean("BeerSimulator.firstTimeInApp", false).commit();
		MenuActivity menu = launch();
		ShadowActivity shadow = shadowOf(menu);

		menu.findViewById(R.id.button_start).performClick();
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2048, started.requestCode);
		// Starting the beer also sets shouldDisplayAdInSession.
		assertTrue(prefs().getBoolean("BeerSimulator.shouldDisplayAdInSession", false));

		menu.findViewById(R.id.button_settings).performClick();
		started = shadow.getNextStartedActivityForResult();
		assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(4096, started.requestCode);

		menu.findViewById(R.id.button_flavour).performClick();
		started = shadow.getNextStartedActivityForResult();
		assertEquals(ThemeSelectActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2049, started.requestCode);

		menu.findViewById(R.id.button_info).performClick();
		assertEquals(menu.getString(R.string.info_msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void moreAppsOpensTheStoreAppElseTheWebPage() {
		prefs().edit().putBoolean("BeerSimulator.firstTimeInApp", false).commit();
		MenuActivity menu = launch();
		menu.findViewById(R.id.button_moreapps).performClick();
		// With nothing to resolve a market intent, the button falls back to an https page.
		Intent web = shadowOf(menu).getNextStartedActivity();
		assertEquals("https", web.getData().getScheme());

		// A resolver for this exact intent stands in for an installed store app; the button then
		// opens the market link in that package.
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Studio"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.name = "StoreActivity";
		store.activityInfo.applicationInfo = new ApplicationInfo();
		store.activityInfo.applicationInfo.packageName = "com.android.vending";
		shadowOf(menu.getPackageManager()).addResolveInfoForIntent(market, store);
		menu.findViewById(R.id.button_moreapps).performClick();
		Intent opened = shadowOf(menu).getNextStartedActivity();
		assertEquals("market", opened.getData().getScheme());
		assertEquals("com.android.vending", opened.getComponent().getPackageName());
	}

	@Test
	public void backFromTheBeerAsksForARatingOnceADayUntilRated() {
		prefs().edit().putBoolean("BeerSimulator.firstTimeInApp", false).commit();
		MenuActivity menu = launch();
		// 2048 is the beer screen's code; with no rating and no earlier prompt, the dialog shows
		// and its time is stored.
		menu.onActivityResult(2048, Activity.RESULT_CANCELED, null);
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		assertTrue(prefs().getLong("BeerSimulator.ratedLastTimeDialog", 0) > 0);

		// "later" goes on to the loading screen
		rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs what the button posted.
		shadowOf(Looper.getMainLooper()).idle();
		// a second return the same day does not ask again
		ShadowDialog.reset();
		// The stored time is under a day old, so no dialog; pendingRefresh is set instead.
		menu.onActivityResult(2048, Activity.RESULT_CANCELED, null);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(menu.pendingRefresh);

		// a day later it asks; rating opens the store page and stops the asking
		prefs().edit().putLong("BeerSimulator.ratedLastTimeDialog", System.currentTimeMillis() - 86400001L).commit();
		menu.onActivityResult(2048, Activity.RESULT_CANCELED, null);
		rate = (AlertDialog) ShadowDialog.getLatestDialog();
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs().getBoolean("BeerSimulator.wasRated", false));
		assertTrue(shadowOf(menu).getNextStartedActivity().getData().toString().endsWith("id=" + menu.getPackageName()));
		// With the time at 0, far more than a day ago, only wasRated can keep the dialog away.
		prefs().edit().putLong("BeerSimulator.ratedLastTimeDialog", 0).commit();
		ShadowDialog.reset();
		menu.onActivityResult(2048, Activity.RESULT_CANCELED, null);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void backFromTheFlavoursSetsThePendingRefresh() {
		prefs().edit().putBoolean("BeerSimulator.firstTimeInApp", false).commit();
		MenuActivity menu = launch();
		assertFalse(menu.pendingRefresh);
		// 2049 is the flavour screen's code; returning from it sets pendingRefresh.
		menu.onActivityResult(2049, Activity.RESULT_CANCELED, null);
		assertTrue(menu.pendingRefresh);
	}
}
