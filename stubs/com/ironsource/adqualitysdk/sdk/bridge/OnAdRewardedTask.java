// Stand-in for the SDK's task that hands onAdRewarded on to a listener (posted to the main thread).
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
final class OnAdRewardedTask implements Runnable {
    private final AdListenerBase listener;
    private final JSONObject config;
    private final Object target;
    private final Object extra;
    private final Object host;

    OnAdRewardedTask(AdListenerBase listener, JSONObject config, Object target, Object extra, Object host) {
        this.listener = listener;
        this.config = config;
        this.target = target;
        this.extra = extra;
        this.host = host;
    }

    @Override
    public void run() {
        listener.onAdRewarded(config, target, extra, host);
    }
}
