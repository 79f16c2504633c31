// Stand-in for the SDK's stored event: its data and the path it is kept under.
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

final class EventRecord {
    private final JSONObject data;
    private final String path;

    EventRecord(JSONObject data) {
        this(data, null);
    }

    EventRecord(JSONObject data, String path) {
        this.data = data;
        this.path = path;
    }

    String getPath() {
        return path;
    }

    JSONObject getData() throws JSONException {
        return data;
    }
}
