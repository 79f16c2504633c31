package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class RunCallbacksTask extends Task {
    private DataCache owner;

    // Constructor
    public RunCallbacksTask(DataCache owner) {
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
