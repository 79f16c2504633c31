// Stand-in for the SDK's task that hands onAdOpened on to a listener (posted to the main thread).
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
final class OnAdOpenedTask implements Runnable {
    private final AdListenerBase listener;
    private final JSONObject config;
    private final Object target;
    private final Object host;

    OnAdOpenedTask(AdListenerBase listener, JSONObject config, Object target, Object host) {
        this.listener = listener;
        this.config = config;
        this.target = target;
        this.host = host;
    }

    @Override
    public void run() {
        listener.onAdOpened(config, target, host);
    }
}
