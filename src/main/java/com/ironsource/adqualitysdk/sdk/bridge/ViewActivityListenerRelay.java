/*
 * Forwards ad lifecycle events for a native View shown in an Activity to two listeners. The
 * delegate is called directly on the calling thread, and then a task carrying the same arguments
 * is handed to MainThread.post for the callback. Each handle* method takes untyped Object
 * arguments, casts them to View and Activity, and calls the matching on* method, so both entry
 * points share one forwarding path.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

final class ViewActivityListenerRelay extends ViewActivityListener {
    private CallContext owner;
    /**
     * Hears every event first and synchronously; it must be non-null, or each on* method throws
     * NullPointerException before the callback's task is posted.
     */
    private ViewActivityListener delegate;
    /**
     * Never called directly here; each on* method captures it in a new task object together with
     * the event's arguments.
     */
    private ViewActivityListener callback;

    public ViewActivityListenerRelay(CallContext owner, ViewActivityListener delegate, ViewActivityListener callback) {
        super();
        this.owner = owner;
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public final void handleAdOpened(JSONObject config, Object target, Object host) {
        // A target that is not a View, or a host that is not an Activity, throws
        // ClassCastException here, before either listener is told. Null values pass the casts
        // unchanged.
        onAdOpened(config, (View) target, (Activity) host);
    }

    @Override
    public final void handleAdClicked(JSONObject config, Object target, Object host) {
        onAdClicked(config, (View) target, (Activity) host);
    }

    @Override
    public final void handleAdLoaded(JSONObject config, Object target, Object host) {
        onAdLoaded(config, (View) target, (Activity) host);
    }

    @Override
    public final void handleAdClosed(JSONObject config, Object target, Object host) {
        onAdClosed(config, (View) target, (Activity) host);
    }

    @Override
    public final void handleAdLoadFailed(JSONObject config, Object target, Object extra, Object host) {
        // The extra argument is forwarded as a plain Object with no cast, so any payload type
        // reaches both listeners.
        onAdLoadFailed(config, (View) target, extra, (Activity) host);
    }

    @Override
    public final void onAdLoadFailed(JSONObject config, View view, Object extra, Activity activity) {
        // The order matters: if the delegate throws, the post on the next line never runs and the
        // callback misses this event.
        delegate.onAdLoadFailed(config, view, extra, activity);
        MainThread.post(new OnAdLoadFailedTask(callback, config, view, extra, activity));
    }

    @Override
    public final void handleAdRewarded(JSONObject config, Object target, Object extra, Object host) {
        onAdRewarded(config, (View) target, extra, (Activity) host);
    }

    @Override
    public final void onAdOpened(JSONObject config, View view, Activity activity) {
        delegate.onAdOpened(config, view, activity);
        MainThread.post(new OnAdOpenedTask(callback, config, view, activity));
    }

    @Override
    public final void handleAdShowFailed(JSONObject config, Object target, Object extra, Object host) {
        onAdShowFailed(config, (View) target, extra, (Activity) host);
    }

    @Override
    public final void onAdImpression(JSONObject config, View view, Activity activity) {
        delegate.onAdImpression(config, view, activity);
        MainThread.post(new OnAdImpressionTask(callback, config, view, activity));
    }

    @Override
    public final void onAdLoaded(JSONObject config, View view, Activity activity) {
        delegate.onAdLoaded(config, view, activity);
        MainThread.post(new OnAdLoadedTask(callback, config, view, activity));
    }

    @Override
    public final void onAdClicked(JSONObject config, View view, Activity activity) {
        delegate.onAdClicked(config, view, activity);
        MainThread.post(new OnAdClickedTask(callback, config, view, activity));
    }

    @Override
    public final void onAdClosed(JSONObject config, View view, Activity activity) {
        delegate.onAdClosed(config, view, activity);
        MainThread.post(new OnAdClosedTask(callback, config, view, activity));
    }

    @Override
    public final void onAdRewarded(JSONObject config, View view, Object extra, Activity activity) {
        delegate.onAdRewarded(config, view, extra, activity);
        // Every task gets the same five arguments the delegate saw, so both listeners observe
        // identical values for one event.
        MainThread.post(new OnAdRewardedTask(callback, config, view, extra, activity));
    }

    @Override
    public final void onAdShowFailed(JSONObject config, View view, Object extra, Activity activity) {
        delegate.onAdShowFailed(config, view, extra, activity);
        MainThread.post(new OnAdShowFailedTask(callback, config, view, extra, activity));
    }
}
