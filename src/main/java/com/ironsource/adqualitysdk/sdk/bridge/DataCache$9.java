package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

final class DataCache$9 extends Task {

    // Owner instance of DataCache
    private DataCache owner;

    // Task to be run by this anonymous class
    final Runnable task;

    // Context
    private Context context;

    // Constructor for DataCache$9 class
    public DataCache$9(DataCache owner, Runnable task, Context context) {
        super();
        this.owner = owner;
        this.task = task;
        this.context = context;
    }

    @Override
    public final void run() {
        // Run the wrapped task through MainThread
        MainThread.runNow(new DataCache$9$3(this));

        // Initialize DataCache
        DataCache.init(owner, context);
    }
}
