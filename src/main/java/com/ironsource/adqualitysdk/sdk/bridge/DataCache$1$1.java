/*
 * After a load finishes, posts loadMap to the main thread with the SDK delay, but only when the
 * owner cache is ready.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class DataCache$1$1 extends Task {

    public DataCache$1$1(DataCache$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        if (DataCache.isReady(outer.owner)) {
            MainThread.post(new DataCache$1$1$5(this), SdkManager.getInstance().getDelay());
        }
    }

    final DataCache$1 outer;
}
