// Stand-in for the value a script command gives back: read as handled or as true.
package com.ironsource.adqualitysdk.sdk.bridge;

interface JsResult {
    boolean isHandled();

    boolean isTrue();
}
