// Stand-in for the SDK's event logger: takes an event name.
package com.ironsource.adqualitysdk.sdk.bridge;

interface StringEventListener {
    void onEvent(String event);
}
