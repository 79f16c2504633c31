// Stand-in for the script call's context: its tag, its bridge into the script, the request it
// runs for, and the event hooks (empty here) that the bridge's listeners call.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.util.List;

class CallContext {
    String tag;
    Bridge bridge;
    AdRequest request;

    String getTag() {
        return tag;
    }

    Bridge getBridge() {
        return bridge;
    }

    static void notifyEvent(CallContext context, String name, boolean first, boolean queued, List<Object> args) {
    }

    static void enqueue(CallContext context, QueuedTask task, boolean flag) {
        task.execute();
    }

    void handleActivityEvent(EventNames name, Object description) {
    }

    static Object describeActivity(CallContext context, Activity activity, Object extra) {
        return activity;
    }

    static boolean isTracked(Activity activity, List tracked) {
        return tracked.contains(activity);
    }

    static AdRequest scopeOf(CallContext context) {
        return context.request;
    }

    interface Bridge {
        void invoke(String name, List args);
    }
}
