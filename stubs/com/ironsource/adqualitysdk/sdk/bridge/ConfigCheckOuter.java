// Stand-in for the SDK object whose callbacks hand on to its SdkCore.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ConfigCheckOuter {
    SdkCore core;
}
