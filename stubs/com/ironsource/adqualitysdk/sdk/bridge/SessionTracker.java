// Stand-in for the SDK's session tracker: the objects its callbacks use (package fields) and the
// tracking steps, which do nothing here, but dispatch runs the task it is handed at once.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class SessionTracker {
    StringEventListener eventLogger;
    Handler handler;
    long retryDelay;
    Thread.UncaughtExceptionHandler defaultHandler;
    Store store;
    Sender sender;
    UrlBuilder urlBuilder;
    String baseUrl;
    Map itemCache;
    List pendingListeners;

    void pause() {
    }

    void track(String name, JSONObject data) {
    }

    void start() {
    }

    static void resumeTracking(SessionTracker tracker) {
    }

    static StringEventListener getEventLogger(SessionTracker tracker) {
        return tracker.eventLogger;
    }

    static Handler getHandler(SessionTracker tracker) {
        return tracker.handler;
    }

    static boolean shouldRetry(SessionTracker tracker, int code) {
        return false;
    }

    static long getRetryDelay(SessionTracker tracker) {
        return tracker.retryDelay;
    }

    static Thread.UncaughtExceptionHandler getDefaultHandler(SessionTracker tracker) {
        return tracker.defaultHandler;
    }

    static void flushEvents(SessionTracker tracker) {
    }

    static void onFlushFailed(SessionTracker tracker) {
    }

    static Store getStore(SessionTracker tracker) {
        return tracker.store;
    }

    static Sender getSender(SessionTracker tracker) {
        return tracker.sender;
    }

    static UrlBuilder getUrlBuilder(SessionTracker tracker) {
        return tracker.urlBuilder;
    }

    static String getBaseUrl(SessionTracker tracker) {
        return tracker.baseUrl;
    }

    static Map getItemCache(SessionTracker tracker) {
        return tracker.itemCache;
    }

    static List getPendingListeners(SessionTracker tracker) {
        return tracker.pendingListeners;
    }

    static void dispatch(SessionTracker tracker, JSONObject event, Task onSent) {
        onSent.run();
    }

    static void markReporting(SessionTracker tracker) {
    }

    interface Store {
        void store(JSONObject event);
    }

    interface Sender {
        void send(String url, JSONObject event, ResponseListener callback);
    }

    interface UrlBuilder {
        String buildUrl(String baseUrl);
    }
}
