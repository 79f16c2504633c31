// Stand-in for the SDK's task that hands onAdClicked on to a listener (posted to the main thread).
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
final class OnAdClickedTask implements Runnable {
    private final AdListenerBase listener;
    private final JSONObject config;
    private final Object target;
    private final Object host;

    OnAdClickedTask(AdListenerBase listener, JSONObject config, Object target, Object host) {
        this.listener = listener;
        this.config = config;
        this.target = target;
        this.host = host;
    }

    @Override
    public void run() {
        listener.onAdClicked(config, target, host);
    }
}
