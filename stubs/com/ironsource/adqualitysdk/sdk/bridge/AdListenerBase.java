// Stand-in for what the SDK's three ad-listener bases share: the onAd* hooks (empty) and the
// handleAd* calls that cast their target and host and call them.
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
abstract class AdListenerBase<T, H> {
    public void onAdLoaded(JSONObject config, T target, H host) {
    }

    public void onAdOpened(JSONObject config, T target, H host) {
    }

    public void onAdClosed(JSONObject config, T target, H host) {
    }

    public void onAdClicked(JSONObject config, T target, H host) {
    }

    public void onAdImpression(JSONObject config, T target, H host) {
    }

    public void onAdLoadFailed(JSONObject config, T target, Object extra, H host) {
    }

    public void onAdRewarded(JSONObject config, T target, Object extra, H host) {
    }

    public void onAdShowFailed(JSONObject config, T target, Object extra, H host) {
    }

    public void handleAdLoaded(JSONObject config, Object target, Object host) {
        onAdLoaded(config, (T) target, (H) host);
    }

    public void handleAdOpened(JSONObject config, Object target, Object host) {
        onAdOpened(config, (T) target, (H) host);
    }

    public void handleAdClosed(JSONObject config, Object target, Object host) {
        onAdClosed(config, (T) target, (H) host);
    }

    public void handleAdClicked(JSONObject config, Object target, Object host) {
        onAdClicked(config, (T) target, (H) host);
    }

    public void handleAdImpression(JSONObject config, Object target, Object host) {
        onAdImpression(config, (T) target, (H) host);
    }

    public void handleAdLoadFailed(JSONObject config, Object target, Object extra, Object host) {
        onAdLoadFailed(config, (T) target, extra, (H) host);
    }

    public void handleAdRewarded(JSONObject config, Object target, Object extra, Object host) {
        onAdRewarded(config, (T) target, extra, (H) host);
    }

    public void handleAdShowFailed(JSONObject config, Object target, Object extra, Object host) {
        onAdShowFailed(config, (T) target, extra, (H) host);
    }
}
