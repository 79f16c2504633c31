/*
 * Lower-cases the key and has the owner's reporter forget it. It then hands a SendNetworkTask,
 * built from this task's fields, to MainThread.execute. The key field keeps its original case, so
 * the send receives both spellings.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

final class ScheduleSendNetworkTask extends Task {

    // Constructor
    public ScheduleSendNetworkTask(DataCache owner, String key, Context context, Network store, Task callback) {
        super();
        this.owner = owner;
        this.key = key;
        this.context = context;
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final void run() {
        {
            // Convert key to lowercase
            String key = this.key.toLowerCase();

            // Pass the key to the reporter
            DataCache.getReporter(owner).forget(key);

            // Run the send task
            MainThread.execute(new SendNetworkTask(this, key));
        }
    }

    final DataCache owner;
    final String key;
    final Context context;
    final Network store;
    final Task callback;
}
