// Stand-in for the SDK's JSON event listener.
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

interface JsonListener {
    void onEventReceived(JSONObject event);
}
