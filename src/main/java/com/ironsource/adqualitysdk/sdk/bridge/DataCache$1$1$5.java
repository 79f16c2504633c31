package com.ironsource.adqualitysdk.sdk.bridge;

// Anonymous inner class extending Task
final class DataCache$1$1$5 extends Task {
    // Enclosing DataCache$1$1 instance
    private DataCache$1$1 outer;

    // Constructor
    public DataCache$1$1$5(DataCache$1$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Call loadMap with the values held by the outer task
        DataCache$1 outerClass = outer.outer;
        DataCache.loadMap(outerClass.owner, outerClass.context, outerClass.map, outerClass.onDone);
    }
}
