/*
 * Event callback that reports each event to CallContext.notifyEvent at once, then queues two
 * CallContext$2$5 tasks that report it again later.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class CallContext$2 implements EventCallback {
    final CallContext owner;

    public CallContext$2(CallContext owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(String name, List<Object> list) {
        CallContext.notifyEvent(owner, name, true, false, list);
        // The two queued tasks differ in their own flag and in the boolean handed to enqueue.
        CallContext.enqueue(owner, new CallContext$2$5(this, name, false, list), false);
        CallContext.enqueue(owner, new CallContext$2$5(this, name, true, list), true);
    }
}
