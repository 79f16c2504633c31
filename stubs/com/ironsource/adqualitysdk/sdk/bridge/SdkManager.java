// Stand-in for the SDK's manager singleton (a test may put its own in `instance`): plain answers
// and steps that do nothing here.
package com.ironsource.adqualitysdk.sdk.bridge;

class SdkManager {
    static SdkManager instance = new SdkManager();

    static SdkManager getInstance() {
        return instance;
    }

    long getDelay() {
        return 0;
    }

    boolean isSupported(String key, String appKey) {
        return false;
    }

    String getSdkId() {
        return null;
    }

    void addListener(Listener listener) {
    }

    boolean isRegistered(String name, String instanceId) {
        return false;
    }

    void startSession(Object sessionListener) {
    }

    interface Callback {
        void onNoNetwork();

        void onTimeout();
    }
}
