// Stand-in for the SDK's plain callback (DataCache's callback list).
package com.ironsource.adqualitysdk.sdk.bridge;

interface Callback {
    void call();
}
