package com.ironsource.adqualitysdk.sdk.bridge;

final class SessionStarter implements Listener {
    /**Starts the SdkManager session with the core's session listener*/

    private ConfigCheckOuter outer;

    public SessionStarter(ConfigCheckOuter outer) {
        this.outer = outer;
    }

    /**
     * The method that activates the startSession method of SdkManager when it is ready
     */
    @Override
    public final void onReady() {
        SdkManager.getInstance().startSession(SdkCore.getSessionListener(outer.core));
    }
}
