/*
 * Main-thread task that reports an event for one Activity to CallContext.notifyEvent.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.util.Collections;

final class CallContext$4$2 extends MainThreadTask {
    private CallContext$4 outer;
    private String name;
    private Activity activity;

    public CallContext$4$2(CallContext$4 outer, String name, Activity activity) {
        super();
        this.outer = outer;
        this.name = name;
        this.activity = activity;
    }

    @Override
    public final void runOnMainThread() {
        // The activity is wrapped as a one-element list to fit the list argument, and both
        // booleans are false, as in CallContext$5.
        CallContext.notifyEvent(outer.owner, name, false, false, Collections.singletonList(activity));
    }
}
