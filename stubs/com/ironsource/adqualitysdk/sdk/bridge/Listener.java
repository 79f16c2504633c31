// Stand-in for the SDK's ready listener.
package com.ironsource.adqualitysdk.sdk.bridge;

interface Listener {
    void onReady();
}
