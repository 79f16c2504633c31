package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import java.util.List;

final class DataCache$14 extends Task {
    // Constructor to initialize the fields
    public DataCache$14(DataCache owner, Context context, List list, List pending, Task callback) {
        super();
        this.owner = owner;
        this.context = context;
        this.list = list;
        this.pending = pending;
        this.callback = callback;
    }

    // The run method required by the Task class
    @Override
    public final void run() {
        // Schedule the fetch task with the SDK's delay
        MainThread.executeDelayed(new DataCache$14$3(this), SdkManager.getInstance().getDelay());
    }

    // Fields
    final DataCache owner;
    final Context context;
    final List list;
    final List pending;
    final Task callback;
}
