// Stand-in for the SDK's manager singleton (a test may put its own in `instance`): its answers are
// package fields the SDK sets (delay, supported, sdk id, registered); adding a listener and starting a
// session do nothing here.
package com.ironsource.adqualitysdk.sdk.bridge;

class SdkManager {
    static SdkManager instance = new SdkManager();

    long delay;
    boolean supported;
    String sdkId;
    boolean registered;

    static SdkManager getInstance() {
        return instance;
    }

    long getDelay() {
        return delay;
    }

    boolean isSupported(String key, String appKey) {
        return supported;
    }

    String getSdkId() {
        return sdkId;
    }

    void addListener(Listener listener) {
    }

    boolean isRegistered(String name, String instanceId) {
        return registered;
    }

    void startSession(Object sessionListener) {
    }

    interface Callback {
        void onNoNetwork();

        void onTimeout();
    }
}
