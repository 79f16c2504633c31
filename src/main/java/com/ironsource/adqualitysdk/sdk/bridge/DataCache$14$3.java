package com.ironsource.adqualitysdk.sdk.bridge;

// Anonymous class to run delayed task
final class DataCache$14$3 extends Task {
    // Outer class instance
    private DataCache$14 outer;

    // Constructor
    public DataCache$14$3(DataCache$14 outer) {
        this.outer = outer;
    }

    // Run method to execute the task
    @Override
    public final void run() {
        // Call fetch method of DataCache
        DataCache.fetch(outer.owner, outer.context, outer.list, outer.pending, outer.callback);
    }
}
