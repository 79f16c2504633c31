// Stand-in for the SDK's main-thread task: posted as a Runnable, runs runOnMainThread().
package com.ironsource.adqualitysdk.sdk.bridge;

abstract class MainThreadTask implements Runnable {
    @Override
    public void run() {
        runOnMainThread();
    }

    public abstract void runOnMainThread();
}
