// Stand-in for the ad-quality SDK's public user segment (a type only).
package com.ironsource.adqualitysdk.sdk;

public final class ISAdQualitySegment {
}
