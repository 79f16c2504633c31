/*
 * A task that turns one EventRecord into a path with DataLoader.resolvePath and hands it to the
 * owner's executor to send.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class EventReportTask extends Task {
    private EventRecord event;
    private DataLoader owner;

    public EventReportTask(DataLoader owner, EventRecord event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void execute() {
        DataLoader.getExecutor(owner).send(DataLoader.resolvePath(owner, event));
    }
}
