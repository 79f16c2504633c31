/*
 * A main-thread task that repeats one activity event. It calls TrackedActivityReporter.reportFrom
 * with the reporter, the event name and the argument list that dispatchAll captured when it posted
 * this task.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class TrackedActivityReportTask extends MainThreadTask {
    private TrackedActivityReporter outer;
    private String name;
    private List list;

    public TrackedActivityReportTask(TrackedActivityReporter outer, String name, List list) {
        super();
        this.outer = outer;
        this.name = name;
        this.list = list;
    }

    @Override
    public final void runOnMainThread() {
        TrackedActivityReporter.reportFrom(outer, name, list);
    }
}
