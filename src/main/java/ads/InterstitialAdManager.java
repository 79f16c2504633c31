/*
 * Drives the interstitial. loadAd fetches the ad list on a worker thread and posts the chosen ad
 * and the new status back to the main looper. show then starts InterstitialActivity for a result,
 * with the loaded ad's fields as extras. The choice of ad rotates with shownCount, which shared
 * preferences keep together with a random per-install client id used in reports. show clears
 * loadedAd, so each load gives at most one display, and it only sets pendingShow while resumed is
 * false.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.fragment.MultiAdapter;

import com.selvaren.ads.interstitial.InterstitialActivity;
import com.selvaren.beersimulator.ibeer.MenuActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * The app's own interstitial: loads the next ad of the ad server's list and shows it in
 * InterstitialActivity (request 48484). status: above 0 may load, 2 loading, 3 loaded, 4 failed.
 */
public final class InterstitialAdManager {
	public final Activity activity;
	public MenuActivity menuActivity;
	/**
	 * Starts at 1 so that the first loadAd call is allowed to run.
	 */
	public int status = 1;
	public AdConfig loadedAd;
	public boolean resumed;
	public boolean pendingShow;
	public int shownCount;
	public final String clientId;
	public final SharedPreferences adPrefs;

	public InterstitialAdManager(MenuActivity activity) {
		this.activity = activity;
		// This preferences file keeps the counter and the client id across restarts; the id is
		// created once, from a random UUID.
		adPrefs = activity.getSharedPreferences("Ads.sharedName", 0);
		shownCount = adPrefs.getInt("AdsInterstitial.shownCount", 0);
		String id = adPrefs.getString("AdsInterstitial.clientId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			adPrefs.edit().putString("AdsInterstitial.clientId", id).apply();
		}
		clientId = id;
	}

	/**
	 * Builds the JSON body that sendReport posts. When adPackage or clientId is null, put removes
	 * that key instead of writing null.
	 */
	public static String buildReport(String event, String packageName, String adPackage, String clientId) {
		try {
			return new JSONObject().put("event", event).put("package", packageName).put("adPackage", adPackage)
					.put("clientId", clientId).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public final void setShownCount(int count) {
		shownCount = count;
		adPrefs.edit().putInt("AdsInterstitial.shownCount", count).apply();
	}

	/** Fetches the ad list off the UI thread and keeps the ad after the ones already shown. */
	public final void loadAd() {
		// Returns when loading is disabled (status 0 or below) or a load is already running; a
		// finished load (3 or 4) may load again.
		if (status <= 0 || status == 2) return;
		status = 2;
		final AdManager server = AdManager.of(activity);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<AdConfig> ads = server.fetchAds();
					// Rotates through the list: with 5 ads and shownCount 7 it picks index 2. An
					// empty list gives null, which becomes status 4.
					final AdConfig ad = ads.isEmpty() ? null : ads.get(shownCount % ads.size());
					new MultiAdapter(activity).saveJsonTime(System.currentTimeMillis());
					// loadedAd and status are written only from the main looper, never from the
					// worker thread.
					main.post(new Runnable() {
						@Override
						public void run() {
							loadedAd = ad;
							status = ad == null ? 4 : 3;
						}
					});
				} catch (IOException e) {
					Log.w("InterstitialAdManager", "no ad list", e);
					main.post(new Runnable() {
						@Override
						public void run() {
							status = 4;
						}
					});
				}
			}
		}).start();
	}

	/** Shows the loaded ad; while the menu is paused the show waits for its onResume. */
	public final void show() {
		if (!resumed) {
			pendingShow = true;
			return;
		}
		// loadedAd is cleared before the activity starts, so a second show does nothing until
		// another load succeeds.
		AdConfig ad = loadedAd;
		if (ad == null) return;
		loadedAd = null;
		Intent intent = new Intent(activity, InterstitialActivity.class);
		intent.putExtra("extra_gpPackage", ad.packageName);
		intent.putExtra("", ad.imageUrl);
		intent.putExtra("extra_amPackage", ad.amPackage);
		intent.putExtra("extra_ssPackage", ad.ssPackage);
		intent.putExtra("extra_bckColor", ad.backgroundColor);
		activity.startActivityForResult(intent, 48484);
	}
}
