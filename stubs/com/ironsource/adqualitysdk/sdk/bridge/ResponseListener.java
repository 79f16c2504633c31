// Stand-in for the SDK's upload-response listener.
package com.ironsource.adqualitysdk.sdk.bridge;

interface ResponseListener {
    void onReport(AdResponse response, String message);

    void onResponse(AdResponse response);
}
