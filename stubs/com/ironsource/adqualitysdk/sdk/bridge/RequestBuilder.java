// Stand-in for the SDK's config request body builder (an empty body here).
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class RequestBuilder {
    static JSONObject build(String adString, DataCache cache, boolean flag, long timeout) {
        return new JSONObject();
    }
}
