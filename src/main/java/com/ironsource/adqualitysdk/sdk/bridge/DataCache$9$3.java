package com.ironsource.adqualitysdk.sdk.bridge;

// Anonymous inner class extending Task
final class DataCache$9$3 extends Task {
    // Reference to the outer DataCache$9 instance
    private DataCache$9 outer;

    // Constructor for the inner class
    public DataCache$9$3(DataCache$9 outer) {
        this.outer = outer;
    }

    // Run method to execute the task
    @Override
    public final void run() {
        // Execute the task defined in the outer DataCache$9 instance
        outer.task.run();
    }
}
