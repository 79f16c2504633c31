/*
 * Passes ad lifecycle events for a WebView inside a host View to two listeners. The delegate is
 * called on the calling thread, and then a task bundling the callback with the same arguments is
 * given to MainThread.post. The handle* methods cast untyped Object arguments to WebView and View
 * before delegating to the typed on* methods, so both kinds of entry point end in the same
 * forwarding code.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

final class WebViewViewListenerRelay extends WebViewViewListener {
    private CallContext owner;
    /**
     * Told of each event first and synchronously; a null delegate throws NullPointerException
     * before the callback's task is created.
     */
    private WebViewViewListener delegate;
    /**
     * Reached only via the tasks built in the on* methods; this class never calls it itself.
     */
    private WebViewViewListener callback;

    public WebViewViewListenerRelay(CallContext owner,  WebViewViewListener delegate, WebViewViewListener callback) {
        super();
        this.owner = owner;
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public final void handleAdClicked(JSONObject config, Object target, Object host) {
        // A target that is not a WebView, or a host that is not a View, raises ClassCastException
        // here and neither listener is told; nulls pass through.
        onAdClicked(config, (WebView) target, (View) host);
    }

    @Override
    public final void handleAdOpened(JSONObject config, Object target, Object host) {
        onAdOpened(config, (WebView) target, (View) host);
    }

    @Override
    public final void handleAdLoadFailed(JSONObject config, Object target, Object extra, Object host) {
        // The extra payload keeps its Object type and reaches both listeners unchanged.
        onAdLoadFailed(config, (WebView) target, extra, (View) host);
    }

    @Override
    public final void onAdClicked(JSONObject config, WebView webView, View view) {
        // If the delegate throws, control leaves before the post, so the callback never receives
        // this event.
        delegate.onAdClicked(config, webView, view);
        MainThread.post(new OnAdClickedTask(callback, config, webView, view));
    }

    @Override
    public final void handleAdRewarded(JSONObject config, Object target, Object extra, Object host) {
        onAdRewarded(config, (WebView) target, extra, (View) host);
    }

    @Override
    public final void onAdLoaded(JSONObject config, WebView webView, View view) {
        delegate.onAdLoaded(config, webView, view);
        MainThread.post(new OnAdLoadedTask(callback, config, webView, view));
    }

    @Override
    public final void onAdImpression(JSONObject config, WebView webView, View view) {
        delegate.onAdImpression(config, webView, view);
        MainThread.post(new OnAdImpressionTask(callback, config, webView, view));
    }

    @Override
    public final void onAdOpened(JSONObject config, WebView webView, View view) {
        delegate.onAdOpened(config, webView, view);
        MainThread.post(new OnAdOpenedTask(callback, config, webView, view));
    }

    @Override
    public final void onAdShowFailed(JSONObject config, WebView webView, Object extra, View view) {
        delegate.onAdShowFailed(config, webView, extra, view);
        MainThread.post(new OnAdShowFailedTask(callback, config, webView, extra, view));
    }

    @Override
    public final void onAdLoadFailed(JSONObject config, WebView webView, Object extra, View view) {
        delegate.onAdLoadFailed(config, webView, extra, view);
        MainThread.post(new OnAdLoadFailedTask(callback, config, webView, extra, view));
    }

    @Override
    public final void onAdRewarded(JSONObject config, WebView webView, Object extra, View view) {
        delegate.onAdRewarded(config, webView, extra, view);
        // The task receives exactly what the delegate did, extra included, so both listeners see
        // the same reward data.
        MainThread.post(new OnAdRewardedTask(callback, config, webView, extra, view));
    }

    @Override
    public final void onAdClosed(JSONObject config, WebView webView, View view) {
        delegate.onAdClosed(config, webView, view);
        MainThread.post(new OnAdClosedTask(callback, config, webView, view));
    }
}
