// Stand-in for the ad-quality SDK's public ad listener.
package com.ironsource.adqualitysdk.sdk;

public interface ISAdQualityAdListener {
    void adClosed(String ad, ISAdQualityAdType adType);

    void adDisplayed(String ad, ISAdQualityAdType adType);
}
