/*
 * Robolectric tests of the menu's ad flow: a mediation interstitial shown behind a loading screen
 * after a beer session, with the app's own AdManager ad used when mediation loads fail. Each test
 * starts a local AdServer serving one promoted app with a coloured background and a PNG image,
 * points AdManager at it, and resets the singletons and the load switch afterwards. Loads and
 * reports run on other threads, so await polls while idling the main looper, and each report the
 * server receives is parsed and checked as JSON.
 */
package com.selvaren.beersimulator.ibeer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaren.ads.interstitial.InterstitialActivity;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import ads.AdManager;
import billing.BillingManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
	private SharedPreferences prefs;
	private AdServer server;
	private ActivityController<MenuActivity> controller;
	private MenuActivity menu;

	@Before
	public void setUp() throws Exception {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("BeerSimulator", Context.MODE_PRIVATE);
		// Marks the app as past its first run and already rated before any activity starts.
		prefs.edit().putBoolean("BeerSimulator.firstTimeInApp", false).putBoolean("BeerSimulator.wasRated", true).commit();
		server = new AdServer();
		// A 40 by 60 red image, encoded as PNG, is served as the creative together with the
		// background colour #336699.
		Bitmap image = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		server.addAd("com.example.promoted", "#336699", png.toByteArray());
		// With the singleton pointed at the local server's address, every load and report in these
		// tests stays on this machine.
		AdManager.instance = new AdManager(null, server.address());
	}

	@After
	public void tearDown() {
		server.stop();
		AdManager.instance = null;
		BillingManager.instance = null;
		// failLoads is a static switch on the interstitial class, so if it were left set, loads in
		// later tests would fail too.
		LevelPlayInterstitialAd.failLoads = false;
	}

	private void launch() {
		controller = Robolectric.buildActivity(MenuActivity.class).setup();
		menu = controller.get();
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 tries with a 10 ms sleep each, about 5 s in all, idling the main looper each
		// time so posted results are handled.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Fails the test if the condition still does not hold after the last try.
		assertTrue(condition.getAsBoolean());
	}

	/** Start, beer, back: the session's ad shows on the loading screen's resume. */
	private void beerSession() {
		menu.findViewById(R.id.button_start).performClick();
		controller.pause().stop();
		// The menu is paused and stopped while the beer runs, and then gets result code 2048 with
		// RESULT_CANCELED.
		menu.onActivityResult(2048, Activity.RESULT_CANCELED, null);
		controller.restart().resume();
	}

	@Test
	public void afterABeerTheLevelPlayInterstitialShowsBehindTheLoadingScreen() {
		launch();
		assertTrue(menu.interstitialAd.isAdReady());
		beerSession();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.loading_view).getVisibility());
		// The first tip shows, and the stored index moves on to 1 for the next loading screen.
		assertEquals(MenuActivity.tips[0], ((TextView) menu.findViewById(R.id.loading_didyouknow)).getText().toString());
		assertEquals(1, prefs.getInt("BeerSimulator.loadingTxtIndex", 0));

		// After 2 s the ad has shown: lastTimeAds is recent, the session flag is cleared and a new
		// ad is ready again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(System.currentTimeMillis() - prefs.getLong("BeerSimulator.lastTimeAds", 0) < 5000);
		assertFalse(prefs.getBoolean("BeerSimulator.shouldDisplayAdInSession", true));
		assertTrue(menu.interstitialAd.isAdReady());

		// within 60 s of the last ad there is no loading screen
		controller.pause();
		beerSession();
		assertEquals(View.GONE, menu.findViewById(R.id.loading_view).getVisibility());
	}

	@Test
	public void tipsRotateAndABoughtAppHasNoAds() {
		// Starting at the last tip, that tip shows and the index then wraps to 0.
		prefs.edit().putInt("BeerSimulator.loadingTxtIndex", MenuActivity.tips.length - 1).commit();
		launch();
		beerSession();
		assertEquals(MenuActivity.tips[MenuActivity.tips.length - 1],
				((TextView) menu.findViewById(R.id.loading_didyouknow)).getText().toString());
		assertEquals(0, prefs.getInt("BeerSimulator.loadingTxtIndex", -1));
		controller.pause().stop().destroy();
		// Cleared so that the second launch does not reuse the first launch's billing manager.
		BillingManager.instance = null;

		// With size 2048 stored, the menu makes no interstitial and shows no loading screen.
		prefs.edit().putInt("BeerSimulator.size", 2048).commit();
		launch();
		assertNull(menu.interstitialAd);
		beerSession();
		assertEquals(View.GONE, menu.findViewById(R.id.loading_view).getVisibility());
	}

	@Test
	public void aFailedLevelPlayLoadTurnsToTheAppsOwnAdAndItsReport() throws Exception {
		LevelPlayInterstitialAd.failLoads = true;
		launch();
		// The app's own ad loads from the local server on another thread.
		await(() -> menu.adManager.loadedAd != null);
		beerSession();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ShadowActivity.IntentForResult shown = shadowOf(menu).getNextStartedActivityForResult();
		// The fallback opens InterstitialActivity for a result with request code 48484.
		assertEquals(48484, shown.requestCode);
		assertEquals(InterstitialActivity.class.getName(), shown.intent.getComponent().getClassName());

		ActivityController<InterstitialActivity> adController = Robolectric.buildActivity(InterstitialActivity.class, shown.intent).setup();
		InterstitialActivity ad = adController.get();
		ImageView image = ad.findViewById(R.id.interstitial_iv);
		// The served colour is on the background at once, while the image arrives later.
		assertEquals(Color.parseColor("#336699"), ((ColorDrawable) image.getBackground()).getColor());
		await(() -> image.getDrawable() != null);
		// Going back gives RESULT_OK, backResult 1 and the promoted package.
		ad.onBackPressed();
		Intent result = shadowOf(ad).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(ad).getResultCode());
		assertEquals(1, result.getIntExtra("extra_backResult", -1));
		assertEquals("com.example.promoted", result.getStringExtra("extra_adPackageName"));

		// Handing the result back counts one shown ad and sends one report that names this app's
		// package, the ad's package and the client id.
		menu.onActivityResult(48484, Activity.RESULT_OK, result);
		assertEquals(1, menu.adManager.shownCount);
		await(() -> server.reports.size() == 1);
		JSONObject report = new JSONObject(server.reports.get(0));
		assertEquals("ADIMPRESSION", report.getString("event"));
		assertEquals(menu.getPackageName(), report.getString("package"));
		assertEquals("com.example.promoted", report.getString("adPackage"));
		assertEquals(menu.adManager.clientId, report.getString("clientId"));
		assertFalse(prefs.getBoolean("BeerSimulator.shouldDisplayAdInSession", true));
		// After an ad is shown, a new one is loaded.
		await(() -> menu.adManager.loadedAd != null);
	}

	@Test
	public void aClickOnTheAdOpensItsStorePageAndReportsTheClick() throws Exception {
		LevelPlayInterstitialAd.failLoads = true;
		launch();
		await(() -> menu.adManager.loadedAd != null);
		// asked while the menu is paused, the ad waits for its resume
		controller.pause();
		menu.adManager.show();
		assertTrue(menu.adManager.pendingShow);
		// No activity starts while the menu is paused; resuming starts it and clears pendingShow.
		assertNull(shadowOf(menu).getNextStartedActivityForResult());
		controller.resume();
		ShadowActivity.IntentForResult shown = shadowOf(menu).getNextStartedActivityForResult();
		assertFalse(menu.adManager.pendingShow);

		InterstitialActivity ad = Robolectric.buildActivity(InterstitialActivity.class, shown.intent).setup().get();
		ad.findViewById(R.id.interstitial_iv).performClick();
		// The click opens a store page whose address ends with "id=" and the package, and it sets
		// backResult to 2.
		assertTrue(shadowOf(ad).getNextStartedActivity().getData().toString().endsWith("id=com.example.promoted"));
		Intent result = shadowOf(ad).getResultIntent();
		assertEquals(2, result.getIntExtra("extra_backResult", -1));
		menu.onActivityResult(48484, Activity.RESULT_OK, result);
		await(() -> server.reports.size() == 1);
		// backResult 2 is reported as ADIMPREANDCLICK instead of ADIMPRESSION.
		assertEquals("ADIMPREANDCLICK", new JSONObject(server.reports.get(0)).getString("event"));

		// no result data: the ad counts as failed
		menu.onActivityResult(48484, Activity.RESULT_OK, null);
		assertEquals(4, menu.adManager.status);
	}
}
