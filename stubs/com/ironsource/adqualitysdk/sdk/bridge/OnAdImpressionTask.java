// Stand-in for the SDK's task that hands onAdImpression on to a listener (posted to the main thread).
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
final class OnAdImpressionTask implements Runnable {
    private final AdListenerBase listener;
    private final JSONObject config;
    private final Object target;
    private final Object host;

    OnAdImpressionTask(AdListenerBase listener, JSONObject config, Object target, Object host) {
        this.listener = listener;
        this.config = config;
        this.target = target;
        this.host = host;
    }

    @Override
    public void run() {
        listener.onAdImpression(config, target, host);
    }
}
