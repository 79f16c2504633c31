// Stand-in for the script engine's callable object.
package com.ironsource.adqualitysdk.sdk.bridge;

interface JsObject {
    Object invoke();
}
