package com.ironsource.adqualitysdk.sdk.bridge;

// Anonymous inner class extending Task
final class DataCache$1$4 extends Task {
    // Reference to the outer instance
    private DataCache$1 outer;

    // Constructor
    public DataCache$1$4(DataCache$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        DataCache$1 outerClass = this.outer;
        DataCache.loadMap(outerClass.owner, outerClass.context, outerClass.map, outerClass.onDone);
    }
}
