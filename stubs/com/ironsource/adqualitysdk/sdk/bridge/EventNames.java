// Stand-in for the SDK's activity event names.
package com.ironsource.adqualitysdk.sdk.bridge;

enum EventNames {
    ACTIVITY_PAUSED, ACTIVITY_RESUMED
}
