// Stand-in for the ad-quality SDK's public ad type (a type only).
package com.ironsource.adqualitysdk.sdk;

public final class ISAdQualityAdType {
}
