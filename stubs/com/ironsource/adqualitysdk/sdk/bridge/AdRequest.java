// Stand-in for the SDK's ad request (a type only).
package com.ironsource.adqualitysdk.sdk.bridge;

final class AdRequest {
}
