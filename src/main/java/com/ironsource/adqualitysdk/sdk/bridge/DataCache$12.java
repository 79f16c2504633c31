package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// Anonymous inner class extending Task
final class DataCache$12 extends Task {
    private DataCache owner;

    // Constructor for this anonymous class
    public DataCache$12(DataCache owner) {
        this.owner = owner;
    }

    // Override the run method of the Task class
    @Override
    public final void run() {
        // Iterate over the list of callbacks and call each one
        for (Callback callback : (List<Callback>) DataCache.getCallbacks(owner)) {
            callback.call();
        }

        // Clear the map and set callbacks to null
        DataCache.getMap(owner).clear();
        DataCache.setCallbacks(owner, null);
    }
}
