package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

final class AdListenerForwarder implements ISAdQualityAdListener {
    /**Ad Listener Forwarder*/

    private ConfigCheckOuter outer;

    public AdListenerForwarder(ConfigCheckOuter outer) {
        this.outer = outer;
    }

    /**
     * The code to activate when an Ad has been closed
     * @param ad - The ad that has been closed
     * @param adFormat - The ad's format
     * This is an override function of the ISAdQualityAdListener
     */
    @Override
    public final void adClosed(String ad, ISAdQualityAdType adFormat) {
        if (SdkCore.getAdListener(outer.core) != null) {
            SdkCore.getAdListener(outer.core).adClosed(ad, adFormat);
        }
    }

    /**
     * The code to run when an Ad has surfaced on the screen
     * @param ad - The ad that was shown
     * @param adType - The type of ad that was shown
     * This is an overriding method of ISAdQualityAdListener
     */
    @Override
    public final void adDisplayed(String ad, ISAdQualityAdType adType) {
        if (SdkCore.getAdListener(outer.core) != null) {
            SdkCore.getAdListener(outer.core).adDisplayed(ad, adType);
        }
    }
}
