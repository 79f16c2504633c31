package com.ironsource.adqualitysdk.sdk.bridge;

// Anonymous class extending Task
final class DataCache$2$2 extends Task {
    // Enclosing task
    private DataCache$2 dataCache2;

    public DataCache$2$2(DataCache$2 dataCache2) {
        this.dataCache2 = dataCache2;
    }

    @Override
    public final void run() {
        // Execute the task from DataCache$2
        dataCache2.task.run();
    }
}
