// Stand-in for the SDK's event kinds.
package com.ironsource.adqualitysdk.sdk.bridge;

enum EventType {
    EVENT_JSON
}
