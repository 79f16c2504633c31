// Stand-in for the SDK's queued task: CallContext.enqueue runs its execute().
package com.ironsource.adqualitysdk.sdk.bridge;

abstract class QueuedTask {
    public abstract void execute();
}
