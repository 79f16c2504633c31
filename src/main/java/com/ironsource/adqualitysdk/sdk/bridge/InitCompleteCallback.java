package com.ironsource.adqualitysdk.sdk.bridge;

final class InitCompleteCallback implements UiHandler.Callback {
    /**Callback that starts loading in the SDK core*/

    private ConfigCheckOuter outer;

    public InitCompleteCallback(ConfigCheckOuter outer) {
        this.outer = outer;
    }

    /**
     * Starts loading in the SDK core
     */
    @Override
    public final void onCallback() {
        SdkCore.startLoading(outer.core);
    }
}
