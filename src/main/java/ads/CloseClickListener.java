package ads;

import android.view.View;

import com.selvaren.ads.interstitial.InterstitialActivity;
import com.selvaren.beersimulator.ibeer.MenuActivity;

/**
 * A tap on the ad opens the promoted app's store page and closes the ad as clicked (result 2).
 */
public final class CloseClickListener implements View.OnClickListener {
	public final InterstitialActivity activity;
	public final int kind;

	public CloseClickListener(InterstitialActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final void onClick(View view) {
		MenuActivity.openStorePage(activity, activity.adConfig.packageName);
		activity.finishWithResult(2);
	}
}
