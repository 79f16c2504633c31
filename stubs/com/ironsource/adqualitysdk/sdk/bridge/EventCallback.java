// Stand-in for the SDK's named-event callback.
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

interface EventCallback {
    void onEvent(String name, List<Object> args);
}
