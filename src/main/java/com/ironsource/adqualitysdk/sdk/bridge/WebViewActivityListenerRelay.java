/*
 * Relays ad lifecycle events for a WebView shown in an Activity. The delegate is called in place,
 * and then a task wrapping the callback and the same arguments goes to MainThread.post. The
 * handle* entry points accept untyped Objects, cast them to WebView and Activity, and fall through
 * to the matching on* method, so typed and untyped callers follow one path.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

final class WebViewActivityListenerRelay extends WebViewActivityListener {
    private CallContext owner;
    /**
     * Notified before the callback for every event and on the caller's thread; a null delegate
     * makes each on* method throw before anything is posted.
     */
    private WebViewActivityListener delegate;
    /**
     * Only reached through the task objects built in the on* methods, never invoked directly by
     * this class.
     */
    private WebViewActivityListener callback;

    public WebViewActivityListenerRelay(CallContext owner, WebViewActivityListener delegate, WebViewActivityListener callback) {
        super();
        this.owner = owner;
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public final void handleAdLoaded(JSONObject config, Object target, Object host) {
        // The casts fail with ClassCastException if the target is not a WebView or the host not an
        // Activity; neither listener is told in that case. Nulls survive the casts.
        onAdLoaded(config, (WebView) target, (Activity) host);
    }

    @Override
    public final void handleAdOpened(JSONObject config, Object target, Object host) {
        onAdOpened(config, (WebView) target, (Activity) host);
    }

    @Override
    public final void handleAdClosed(JSONObject config, Object target, Object host) {
        onAdClosed(config, (WebView) target, (Activity) host);
    }

    @Override
    public final void handleAdClicked(JSONObject config, Object target, Object host) {
        onAdClicked(config, (WebView) target, (Activity) host);
    }

    @Override
    public final void handleAdLoadFailed(JSONObject config, Object target, Object extra, Object host) {
        // The extra value is passed through uncast, typed only as Object, to both the delegate and
        // the posted task.
        onAdLoadFailed(config, (WebView) target, extra, (Activity) host);
    }

    @Override
    public final void onAdLoaded(JSONObject config, WebView webView, Activity activity) {
        // The delegate call comes first; if it throws, the callback's task is never posted for
        // this event.
        delegate.onAdLoaded(config, webView, activity);
        MainThread.post(new OnAdLoadedTask(callback, config, webView, activity));
    }

    @Override
    public final void handleAdRewarded(JSONObject config, Object target, Object extra, Object host) {
        onAdRewarded(config, (WebView) target, extra, (Activity) host);
    }

    @Override
    public final void onAdClosed(JSONObject config, WebView webView, Activity activity) {
        delegate.onAdClosed(config, webView, activity);
        MainThread.post(new OnAdClosedTask(callback, config, webView, activity));
    }

    @Override
    public final void handleAdShowFailed(JSONObject config, Object target, Object extra, Object host) {
        onAdShowFailed(config, (WebView) target, extra, (Activity) host);
    }

    @Override
    public final void onAdImpression(JSONObject config, WebView webView, Activity activity) {
        delegate.onAdImpression(config, webView, activity);
        MainThread.post(new OnAdImpressionTask(callback, config, webView, activity));
    }

    @Override
    public final void onAdShowFailed(JSONObject config, WebView webView, Object extra, Activity activity) {
        delegate.onAdShowFailed(config, webView, extra, activity);
        MainThread.post(new OnAdShowFailedTask(callback, config, webView, extra, activity));
    }

    @Override
    public final void onAdClicked(JSONObject config, WebView webView, Activity activity) {
        delegate.onAdClicked(config, webView, activity);
        MainThread.post(new OnAdClickedTask(callback, config, webView, activity));
    }

    @Override
    public final void onAdLoadFailed(JSONObject config, WebView webView, Object extra, Activity activity) {
        delegate.onAdLoadFailed(config, webView, extra, activity);
        MainThread.post(new OnAdLoadFailedTask(callback, config, webView, extra, activity));
    }

    @Override
    public final void onAdOpened(JSONObject config, WebView webView, Activity activity) {
        delegate.onAdOpened(config, webView, activity);
        MainThread.post(new OnAdOpenedTask(callback, config, webView, activity));
    }

    @Override
    public final void onAdRewarded(JSONObject config, WebView webView, Object extra, Activity activity) {
        delegate.onAdRewarded(config, webView, extra, activity);
        // The rewarded task carries the extra payload as well as the WebView and Activity,
        // matching what the delegate received.
        MainThread.post(new OnAdRewardedTask(callback, config, webView, extra, activity));
    }
}
