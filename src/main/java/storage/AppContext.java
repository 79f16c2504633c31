package storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.fragment.MultiAdapter;

import com.selvaren.beersimulator.ibeer.MenuActivity;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

/**
 * The app's preferences ("BeerSimulator"). The files read them through a cast under three names,
 * which hold the one SharedPreferences. Built with a target and kind 17 it is LevelPlay's init
 * listener for MenuActivity.
 */
public final class AppContext implements LevelPlayInitListener {
	public final Object prefs;
	public final Object preferences;
	public final Object sharedPreferences;
	public final Object target;
	public final int kind;

	public AppContext(Object target, int kind) {
		this.target = target;
		this.kind = kind;
		prefs = preferences = sharedPreferences = null;
	}

	private AppContext(SharedPreferences shared) {
		target = null;
		kind = 0;
		prefs = preferences = sharedPreferences = shared;
	}

	public static AppContext getInstance(Context context) {
		return new AppContext(context.getSharedPreferences("BeerSimulator", Context.MODE_PRIVATE));
	}

	public static AppContext of(Context context) {
		return getInstance(context);
	}

	public final void putInt(int value, String key) {
		((SharedPreferences) prefs).edit().putInt(key, value).apply();
	}

	public final void putBoolean(String key, boolean value) {
		((SharedPreferences) prefs).edit().putBoolean(key, value).apply();
	}

	/** Kind 17: creates MenuActivity's interstitial, with MultiAdapter as its listener, and loads it. */
	@Override
	public final void onInitSuccess(LevelPlayConfiguration configuration) {
		MenuActivity activity = (MenuActivity) target;
		activity.interstitialAd = new LevelPlayInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
		activity.interstitialAd.setListener(new MultiAdapter(activity, kind));
		activity.interstitialAd.loadAd();
	}
}
