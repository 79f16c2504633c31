/*
 * When an event is generated, it is stored in the tracker's store first and then dispatched with a
 * ReportTask, which later runs this handler's nextTask.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

class ReportEventHandler implements EventDispatcher.EventGeneratedListener {
    final SessionTracker tracker;
    final Task nextTask;

    public ReportEventHandler(SessionTracker tracker, Task nextTask) {
        this.tracker = tracker;
        this.nextTask = nextTask;

    }

    @Override

    public void onEventGenerated(JSONObject event) {
        SessionTracker.getStore(tracker).store(event);
        SessionTracker.dispatch(tracker, event, new ReportTask(this));
    }
}
