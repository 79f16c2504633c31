/*
 * Queued task that, when run, passes a stored event name, flag and list to CallContext.notifyEvent
 * for the owner held by its CallContext$2.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class CallContext$2$5 extends QueuedTask {
    private CallContext$2 outer;
    private String name;
    private boolean flag;
    private List list;

    public CallContext$2$5(CallContext$2 outer, String name, boolean flag, List list) {
        super();
        this.outer = outer;
        this.name = name;
        this.flag = flag;
        this.list = list;
    }

    @Override
    public final void execute() {
        // The first boolean is false here, and only the stored flag differs between instances.
        CallContext.notifyEvent(outer.owner, name, false, flag, list);
    }
}
