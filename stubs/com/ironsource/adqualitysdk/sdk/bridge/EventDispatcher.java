// Stand-in for the SDK's event dispatcher (nothing to dispatch to here).
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import org.json.JSONObject;

final class EventDispatcher {
    static void dispatch(Context context, EventType type, JSONObject event) {
    }

    interface EventGeneratedListener {
        void onEventGenerated(JSONObject event);
    }
}
