package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

import java.util.Set;

final class InitSuccessNotifier extends Task {
    /**Initialization success notification tasks*/

    private SdkCore core;

    public InitSuccessNotifier(SdkCore core) {
        this.core = core;
    }


    /**
     * Initialization Success Notification Execution Method
     * Iterate through all listeners and notify about successful initialization,
     * then clear the listener set
     */
    @Override
    public final void execute() {
        for (ISAdQualityInitListener listener : (Set<ISAdQualityInitListener>) SdkCore.getInitListeners(core)) {
            if (listener != null) {
                listener.adQualitySdkInitSuccess();
            }
        }
        SdkCore.getInitListeners(core).clear();
    }
}
