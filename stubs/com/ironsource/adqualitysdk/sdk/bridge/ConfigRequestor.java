// Stand-in for the SDK's config client.
package com.ironsource.adqualitysdk.sdk.bridge;

interface ConfigRequestor {
    void request(String url, ConfigResponseHandler handler);
}
