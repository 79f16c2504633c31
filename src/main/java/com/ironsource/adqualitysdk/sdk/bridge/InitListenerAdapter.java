package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

final class InitListenerAdapter implements ISAdQualityInitListener {

    /**Forwards initialization results to the SDK core*/

    private ConfigCheckOuter outer;

    public InitListenerAdapter(ConfigCheckOuter outer) {
        this.outer = outer;
    }

    /**
     * Initialization failure event function
     * @param error - The error that occurred
     * @param errorMsg - The message of the error that occurred
     * This is an override method of the ISAdQualityInitListener interface
     */
    @Override
    public final void adQualitySdkInitFailed(ISAdQualityInitError error, String errorMsg) {
        SdkCore.notifyInitFailed(outer.core, error, errorMsg);
    }

    /**
     * Initialization success event function
     * This is an override method of the ISAdQualityInitListener interface
     */
    @Override
    public final void adQualitySdkInitSuccess() {
        SdkCore.notifyInitSuccess(outer.core);
    }
}
