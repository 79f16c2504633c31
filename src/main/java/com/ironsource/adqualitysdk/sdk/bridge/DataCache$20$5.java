package com.ironsource.adqualitysdk.sdk.bridge;

final class DataCache$20$5 extends Task {

    // Constructor to initialize the outer instance
    public DataCache$20$5(DataCache$20 dataCache$20) {
        super();
        this.outer = dataCache$20;
    }

    @Override
    public final void run() {
        // Check if DataCache is ready
        if (DataCache.isReady(outer.owner)) {
            // If ready, flush the DataCache
            DataCache.flush(outer.owner);
        }
    }

    // Outer instance of DataCache$20
    private DataCache$20 outer;
}
