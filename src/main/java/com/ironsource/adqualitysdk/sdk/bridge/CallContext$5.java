/*
 * Queued task that delays one event report: execute passes the stored owner, name and list to
 * CallContext.notifyEvent with both booleans false.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class CallContext$5 extends QueuedTask {
    private CallContext owner;
    private String name;
    private List list;

    public CallContext$5(CallContext owner, String name, List list) {
        super();
        this.owner = owner;
        this.name = name;
        this.list = list;
    }

    @Override
    public final void execute() {
        CallContext.notifyEvent(owner, name, false, false, list);
    }
}
