package com.ironsource.adqualitysdk.sdk.bridge;

final class DataCache$17$5 extends Task {

    // Constructor
    public DataCache$17$5(DataCache$17 outer) {
        super();
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Run the flush method from the outer class
        DataCache.flush(outer.owner);
    }

    // Reference to the outer class instance
    private DataCache$17 outer;
}
