package com.ironsource.adqualitysdk.sdk.bridge;

final class DataCache$17 extends Task {

    // Reference to the DataCache instance
    final DataCache owner;

    // Constructor
    public DataCache$17(DataCache owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Run the flush task through MainThread
        MainThread.runNow(new DataCache$17$5(this));
    }
}
