// Stand-in for the ad SDK's Open Measurement video session (core.omsdk.OmVideoSession): there is no
// OM SDK in this app, so a session measures nothing.
package com.bytedance.sdk.openadsdk.core.omsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.iab.omid.library.bytedance2.adsession.FriendlyObstructionPurpose;

public class OmVideoSession {
	public static OmVideoSession create() {
		return new OmVideoSession();
	}

	public void registerAdView(View adView, AdModel model) {
	}

	public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose) {
	}

	public void onLoaded(boolean skippable, float skipOffset) {
	}

	public void onStart() {
	}

	public void reportEvent(int event) {
	}

	public void finish() {
	}
}
