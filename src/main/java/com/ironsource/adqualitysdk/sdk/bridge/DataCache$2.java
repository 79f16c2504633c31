package com.ironsource.adqualitysdk.sdk.bridge;

final class DataCache$2 extends Task {

    // Constructor to initialize the Task
    public DataCache$2(Runnable runnable) {
        super();
        this.task = runnable;
    }

    @Override
    public final void run() {
        // Post a task that runs the runnable
        MainThread.post(new DataCache$2$2(this));
    }

    final Runnable task;
}
