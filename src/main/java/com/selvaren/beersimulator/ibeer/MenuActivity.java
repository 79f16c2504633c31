/*
 * Runs the main menu. It wires six menu buttons, keeps one shared billing connection for the
 * remove-ads product, drives interstitial ads through LevelPlay and InterstitialAdManager, and
 * shows a loading overlay with rotating tips. State lives in the AppContext preferences:
 * BeerSimulator.size decides whether ad setup runs, lastTimeAds and shouldDisplayAdInSession gate
 * the overlay, and the rating keys throttle the rate dialog. onActivityResult can set
 * pendingRefresh, which makes the next onResume show the overlay. If the menu background drawable
 * is missing, a fallback layout is used instead.
 */
package com.selvaren.beersimulator.ibeer;

import autolayout.AutoLayout;

import tasks.ActivityTask;

import runnables.PurchaseRunnable;

import ads.AdReportTask;
import ads.InterstitialAdManager;

import providers.AutoLayoutProvider;

import app.listeners.ColorMatrixHelper;
import app.listeners.MenuClickListener;
import app.listeners.MenuDialogClickListener;

import storage.AppContext;

import app.fragment.MultiAdapter;
import helpers.StringHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import java.util.List;
import java.util.Random;

import billing.BillingManager;
import billing.ProductState;

/**
 * menuactivity_layout.xml
 * The main menu view of application
 */

public class MenuActivity extends Activity {
	/* tips */
	public static final String[] tips = new String[] {
			"The world's biggest beer festival is Oktoberfest in Munich, German.",
			"The world´s strongest beer is \"Snake Venom\" by Brewmeister. It has about 67.5% ABV.",
			"The moon has a crater named Beer.",
			"In Czech Republic beer consumption per capita is almost 140L (36 gallons) per year.",
			"The most expensive beer was \"Allsopp’s Arctic Ale\". It was brewed in 1875 and was sold for 503300$."};

	/**
	 * Opens the store listing for a package. Among the activities that resolve the market: link,
	 * it picks the one from com.android.vending and starts it explicitly. If none matches, it
	 * opens the web listing, and a missing browser is ignored.
	 */
	public static void openStorePage(Context context, String appPackageName) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
		List <ResolveInfo> matches = context.getPackageManager().queryIntentActivities(marketIntent, 0);

		boolean foundGooglePlay = false;
		for (ResolveInfo currentResolveInfo : matches) {
			if (currentResolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
				ComponentName componentName = new ComponentName(
						currentResolveInfo.activityInfo.applicationInfo.packageName,
						currentResolveInfo.activityInfo.name);
				// NEW_TASK lets this start an activity from any Context, not only from an
				// Activity.
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
				marketIntent.setComponent(componentName);
				context.startActivity(marketIntent);
				foundGooglePlay = true;
				break;
			}
		}

		if (!foundGooglePlay) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			try {
				context.startActivity(browserIntent);
			} catch (ActivityNotFoundException ignored) {}
		}
	}

	/**
	 * Posted by showLoadingScreen 2000 ms after the overlay appears, and removed again in onPause.
	 */
	public final ActivityTask loadingTextRunnable = new ActivityTask(this, 13);
	public final Random random = new Random();
	/**
	 * Stays null when onCreate takes the fallback path; the fallbackLayout checks elsewhere rely
	 * on that.
	 */
	public AppContext preferences;
	public BillingManager billingManager;

	public boolean adsBlocked;

	public Handler handler;
	public TextView loadingTip;
	/**
	 * Set when the menu background drawable cannot be loaded. onPause, onResume, onStart and
	 * onDestroy then skip their work, because preferences, handler and billingManager were never
	 * set.
	 */
	public boolean fallbackLayout;
	/**
	 * Set by onActivityResult so that the next onResume calls showLoadingScreen once.
	 */
	public boolean pendingRefresh = false;
	/**
	 * Keeps initLevelPlay from calling LevelPlay.init twice; onDestroy clears it.
	 */
	public boolean levelPlayInitStarted;

	public LevelPlayInterstitialAd interstitialAd;
	public InterstitialAdManager adManager;

	/**
	 * Loads an interstitial only when the manager exists, its status is above 0 and it holds no
	 * loaded ad yet.
	 */
	public static void initAdsIfReady(MenuActivity activity) {
		if (!(activity.adManager == null || activity.adManager.status <= 0) && (activity.adManager.loadedAd == null)) {
			activity.adManager.loadAd();
		}
	}

	public final void initLevelPlay() {
		// BeerSimulator.size defaults to a random value from 0 to 2046, which is below 2048, so ad
		// setup runs unless 2048 has been stored. For example, once onPurchaseCompleted writes
		// 2048, this method returns without setting anything up.
		if (((SharedPreferences) preferences.prefs).getInt("BeerSimulator.size", random.nextInt(2047)) < 2048 && !adsBlocked && !levelPlayInitStarted) {
			levelPlayInitStarted = true;
			// The manager is created once and kept across calls; onActivityResult uses its back
			// reference to this activity.
			if (adManager == null) {
				adManager = new InterstitialAdManager(this);
				adManager.menuActivity = this;
			}
			LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").build();
			LevelPlay.init(this, initRequest, new AppContext((Object) this, 17));
		}
	}

	/**
	 * For the first product id, stores a random value from 0 to 2046 under BeerSimulator.size,
	 * shows the no-ads button again and retries ad setup. Then a USER_CANCELED code shows nothing,
	 * code 7 shows the pending toast, and every other code shows the general error toast.
	 */
	public final void handlePurchaseResult(int responseCode, String exData) {
		if (exData.equals(ColorMatrixHelper.productIds[0])) {
			preferences.putInt(random.nextInt(2047), "BeerSimulator.size");
			findViewById(R.id.button_noads).setVisibility(View.VISIBLE);
			initLevelPlay();
		}
		if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
			if (responseCode == 7) {
				// purchase pending
				Toast.makeText(this, R.string.remove_ads_purchase_pending, Toast.LENGTH_SHORT).show();
				return;
			}
			/* other responses */
			Toast.makeText(this, R.string.remove_ads_general_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * For the first product id, stores 2048 under BeerSimulator.size, which makes initLevelPlay
	 * skip and keeps showLoadingScreen from showing the overlay, and hides the no-ads button.
	 * showToast chooses a toast over dialog 2, and neither is shown while the activity is
	 * finishing.
	 */
	public final void onPurchaseCompleted(String exData, boolean showToast) {
		if (exData.equals(ColorMatrixHelper.productIds[0])) {
			preferences.putInt(2048, "BeerSimulator.size");
			adsBlocked = false;
			findViewById(R.id.button_noads).setVisibility(View.INVISIBLE);
			if (!isFinishing()) {
				if (showToast) {
					Toast.makeText(this, R.string.remove_ads_completed, Toast.LENGTH_SHORT).show();
				} else {
					showDialog(2); // purchase successful dialog
				}
			}
		}
	}

	/**
	 * Billing callbacks may arrive on another thread. Because the handler touches views and shows
	 * toasts, it runs directly only on the main thread; otherwise it is posted there through
	 * PurchaseRunnable.
	 */
	public final void runPurchaseResult(int responseCode, String exData) {
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			handlePurchaseResult(responseCode, exData);
		} else {
			runOnUiThread(new PurchaseRunnable(this, exData, responseCode, 1));
		}
	}

	public final void showLoadingScreen() {
		int txtIndex;
		boolean adReady;
		// The ad counts as ready if either the LevelPlay interstitial or the InterstitialAdManager ad
		// is loaded, and only while shouldDisplayAdInSession is set.
		if (((SharedPreferences) preferences.prefs).getBoolean("BeerSimulator.shouldDisplayAdInSession", false) && ((interstitialAd != null && interstitialAd.isAdReady())
				|| (adManager != null && adManager.loadedAd != null))) {
			adReady = true;
		} else {
			adReady = false;
		}
		// The overlay appears only when three things hold: size is not 2048, an ad is ready, and
		// more than 60000 ms have passed since lastTimeAds. For example, an ad shown 30 s ago
		// leaves the menu as it is.
		if (!(((SharedPreferences) preferences.prefs).getInt("BeerSimulator.size", random.nextInt(2047)) == 2048 || !adReady
				|| System.currentTimeMillis() - ((SharedPreferences) preferences.prefs).getLong("BeerSimulator.lastTimeAds", 0L) <= 60000L)) {
			findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
			// The stored index is clamped to 0..4 for the five tips, then advanced and saved so
			// the next call shows the next tip; after index 4 it wraps back to 0.
			txtIndex = Math.max(0, Math.min(((SharedPreferences) preferences.prefs).getInt("BeerSimulator.loadingTxtIndex", 0), tips.length - 1));
			/* rotate tips */
			loadingTip.setText(tips[txtIndex]);

			txtIndex++;
	        if(txtIndex  > (tips.length -1)) txtIndex = 0;
	        preferences.putInt(txtIndex, "BeerSimulator.loadingTxtIndex");

			// onPause cancels this posting and hides the overlay again.
			handler.postDelayed(loadingTextRunnable, 2000);
		}
	}

	public final void showInfoDialog() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.info_msg)
				.setTitle(R.string.button_info)
				.setIcon(R.mipmap.ic_launcher)
				.setPositiveButton(R.string.ok, null)
				.create().show();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 2048, dialog 1 is shown only when wasRated is unset and more than 86400000
		// ms (24 h) have passed since ratedLastTimeDialog. The new time is saved before the dialog
		// opens. Otherwise the overlay is queued for the next onResume.
		if (requestCode == 2048) {
			if (!(((SharedPreferences) preferences.prefs).getBoolean("BeerSimulator.wasRated", false)) && System.currentTimeMillis() - ((SharedPreferences) preferences.prefs).getLong("BeerSimulator.ratedLastTimeDialog", 0L) > 86400000L) {
				SharedPreferences.Editor editor = ((SharedPreferences) preferences.prefs).edit();
				editor.putLong("BeerSimulator.ratedLastTimeDialog", System.currentTimeMillis());
				editor.apply();
				showDialog(1);
				} else {
					pendingRefresh = true;
				}
				return;
			}
		// Request 2049 only queues the overlay for the next onResume.
		if (requestCode == 2049) {
			pendingRefresh = true;
			return;
		}
		final InterstitialAdManager managerRef = adManager;
		// For request 48484 with RESULT_OK, a null intent or a back result other than 1 or 2 sets
		// the manager's status to 4.
		if (managerRef != null && requestCode == 48484 && resultCode == Activity.RESULT_OK) {
			if (data == null) {
				managerRef.status = 4;
			} else {
				int backResultCode = data.getIntExtra("extra_backResult", -1);
				if (backResultCode != -1
					&& (backResultCode == 1 || backResultCode == 2)) {
					// Back results 1 and 2 count a shown ad and load the next one. They report
					// ADIMPRESSION for 1 or ADIMPREANDCLICK for 2, using com.ad.client.na when the
					// ad package extra is missing.
					managerRef.setShownCount(managerRef.shownCount + 1);
					managerRef.loadAd();
					String rawAdId = data.getStringExtra("extra_adPackageName");
					if (rawAdId == null) rawAdId = "com.ad.client.na";
					new AdReportTask(managerRef.activity, managerRef).execute(
							InterstitialAdManager.buildReport(
									backResultCode == 1 ? "ADIMPRESSION" : "ADIMPREANDCLICK",
									managerRef.activity.getPackageName(),
									rawAdId,
									managerRef.clientId
							));
					// Records the ad time and clears shouldDisplayAdInSession. showLoadingScreen
					// then stays quiet for 60 s, and also until the flag is set again.
					if (!(managerRef.menuActivity == null)) {
						MenuActivity menuActivityRef = managerRef.menuActivity;
                            SharedPreferences.Editor editor = ((SharedPreferences) menuActivityRef.preferences.prefs).edit();
                            editor.putLong("BeerSimulator.lastTimeAds", System.currentTimeMillis());
                            editor.apply();
							menuActivityRef.preferences.putBoolean("BeerSimulator.shouldDisplayAdInSession", false);
                        // Then it either reruns ad setup, or, when adsBlocked is set and the
                        // LevelPlay ad exists but is not ready, reloads that ad.
                        if (!menuActivityRef.adsBlocked) {
	                        menuActivityRef.initLevelPlay();
                        } else if (!(menuActivityRef.interstitialAd == null || menuActivityRef.interstitialAd.isAdReady())) {
	                        menuActivityRef.interstitialAd.loadAd();
                        }
					}
				} else {
					managerRef.status = 4;
				}
			}
		}
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Probes the menu background drawable. If it is not found, the fallback layout and the
		// non-cancelable dialog 3 replace the menu, and onCreate returns before any other field is
		// set.
		try {
			getResources().getDrawable(R.drawable.menu_bck);
		} catch (Resources.NotFoundException ignored) {
			fallbackLayout = true;
			setContentView(R.layout.menuactivity_downloadgp_layout);
			showDialog(3);
			return;
		}
		fallbackLayout = false;
		setContentView(R.layout.menuactivity_layout);

		/* schedule auto layout */
		AutoLayout task= AutoLayoutProvider.create();
		// The menu root and the loading overlay get the same AutoLayout settings: a 15 sp minimum
		// text size and 15 dp side padding.
		task.minTextSize.set(TypedValue.COMPLEX_UNIT_SP, 15);
		task.sidePadding.set(TypedValue.COMPLEX_UNIT_DIP, 15);
		task.apply(findViewById(R.id.root_view));

		task = AutoLayoutProvider.create();
		task.minTextSize.set(TypedValue.COMPLEX_UNIT_SP, 15);
		task.sidePadding.set(TypedValue.COMPLEX_UNIT_DIP, 15);
		task.apply(findViewById(R.id.loading_view));

		getResources();
        // preferences must be set before initLevelPlay, which reads it, and handler must exist
        // before showLoadingScreen can post to it.
        preferences = AppContext.getInstance(MenuActivity.this);
        handler = new Handler();
		initLevelPlay();
		loadingTip = (TextView) findViewById(R.id.loading_didyouknow);

		// One listener class handles all six buttons, selected by an index from 0 to 5.
		findViewById(R.id.button_start).setOnClickListener(new MenuClickListener(MenuActivity.this, 0));
		findViewById(R.id.button_flavour).setOnClickListener(new MenuClickListener(MenuActivity.this, 1));
		findViewById(R.id.button_moreapps).setOnClickListener(new MenuClickListener(MenuActivity.this, 2));
		findViewById(R.id.button_info).setOnClickListener(new MenuClickListener(MenuActivity.this, 3));
		findViewById(R.id.button_settings).setOnClickListener(new MenuClickListener(MenuActivity.this, 4));
		findViewById(R.id.button_noads).setOnClickListener(new MenuClickListener(MenuActivity.this, 5));

		String[] productIds = ColorMatrixHelper.productIds;
		// BillingManager is one shared instance. It is reused if it exists, rebound to this
		// activity, and connected only when its client is not ready; onDestroy ends the connection
		// and clears it.
		if (BillingManager.instance == null) {
			BillingManager.instance = new BillingManager(this, productIds);
		}
		BillingManager manager = BillingManager.instance;
		billingManager = manager;
		manager.activity = this;
		BillingClient client = manager.client;
		if (!client.isReady()) {
			client.startConnection(new MultiAdapter(manager, 16));
		}
	}

	@Override
	public final Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch(id) {
			case 1:
				LayoutInflater factory = LayoutInflater.from(MenuActivity.this);
				final View rate_view = factory.inflate(R.layout.rate_layout, null);

				builder.setTitle(R.string.app_name);
				builder.setIcon(R.mipmap.ic_launcher_round);
				builder.setView(rate_view);
				builder.setPositiveButton(R.string.dialog_rate_button_positive, new MenuDialogClickListener(this, 0));
				builder.setNegativeButton(R.string.dialog_rate_button_negative, new MenuDialogClickListener(this, 1));
				dialog = builder.create();
				break;
			case 2: // purchase
				builder.setMessage(R.string.billing_dialog_successful_msg);
				builder.setTitle(R.string.billing_dialog_successful_title);
				builder.setIcon(R.mipmap.ic_launcher_round);
				builder.setPositiveButton(R.string.ok, null);
				dialog = builder.create();
				break;
			case 3: // push to gp
				builder.setMessage(R.string.gotoGP_msg);
				builder.setTitle(R.string.goToGP_title);
				builder.setIcon(R.mipmap.ic_launcher_round);
				builder.setPositiveButton(getString(R.string.goToGp_ok_button), new MenuDialogClickListener(this, 2));
				builder.setCancelable(false);
				dialog = builder.create();
				break;
			default:
				dialog = null;
		}
		return dialog;
	}
@Override
public final void onDestroy() {
	super.onDestroy();
    // Cleared so that a later onCreate can run LevelPlay setup again.
    levelPlayInitStarted = false;
	if(!fallbackLayout){
		if (billingManager != null) {
			BillingClient client = billingManager.client;
			if (client.isReady()) {
				client.endConnection();
			}
			// Clearing the singleton makes the next onCreate build a new BillingManager instead of
			// reusing the ended client.
			BillingManager.instance = null;
		}
        adsBlocked = false;
	}
}
@Override
public final void onPause() {
	super.onPause();
	if (!fallbackLayout) {
		if (adManager != null) adManager.resumed = false;
		// Stops the tip rotation and hides the loading overlay, so it is not visible when the user
		// returns.
		handler.removeCallbacks(loadingTextRunnable);
		findViewById(R.id.loading_view).setVisibility(View.GONE);
	}
}
@Override
public final void onResume() {
	super.onResume();
	if(!fallbackLayout){
		if (adManager != null) {
			adManager.resumed = true;
			// Performs an ad show that was requested while the activity was paused.
			if (adManager.pendingShow) {
				adManager.pendingShow = false;
				adManager.show();
			}
		}

		// The first visit shows the info dialog. Because of the else, a pending overlay then waits
		// for a later onResume.
		if(((SharedPreferences) preferences.prefs).getBoolean("BeerSimulator.firstTimeInApp", true)) {
			preferences.putBoolean("BeerSimulator.firstTimeInApp", false);
			showInfoDialog();
		}
		else if (pendingRefresh) {
			pendingRefresh = false;
			showLoadingScreen();
		}

		if(billingManager != null) {
			if (billingManager.client.isReady()) {
				// If any product has its <sku>_pending flag set, purchases are queried; the break
				// stops after the first match, so the query runs once.
				for (ProductState product : billingManager.products) {
					String pendingKey = StringHelper.concat(new StringBuilder(), product.sku, "_pending");
					if (((SharedPreferences) billingManager.prefs.prefs).getBoolean(pendingKey, false)) {
						billingManager.queryPurchases();
						break;
					}
				}
			}
			// A purchased first product rewrites 2048 under BeerSimulator.size on every resume and
			// hides the no-ads button.
			ProductState noadsProduct = billingManager.findProduct(ColorMatrixHelper.productIds[0]);
			if (noadsProduct.isPurchased(preferences)) {
				preferences.putInt(2048,"BeerSimulator.size");
				adsBlocked = false;
				findViewById(R.id.button_noads).setVisibility(View.INVISIBLE);
			}
		}
	}
}

@Override
public final void onStart() {
	super.onStart();
	if (!fallbackLayout) {
		if(billingManager != null) {
			// create instance only if disconnected
			BillingClient client = billingManager.client;
			// Reconnects if the client dropped while the activity was in the background; on a
			// fresh start, onCreate has already begun connecting.
			if (!client.isReady()) {
				client.startConnection(new MultiAdapter(billingManager, 16));
			}
		}
    }
}
}
