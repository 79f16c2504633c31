// Stand-in for the SDK's web event (a type only).
package com.ironsource.adqualitysdk.sdk.bridge;

class WebEvent {
}
