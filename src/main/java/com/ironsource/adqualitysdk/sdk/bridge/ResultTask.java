/*
 * A main-thread step that hands FetchTask's parsed records to its listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ResultTask extends Task {
    private FetchTask owner;
    private List records;

    public ResultTask(FetchTask owner, List records) {
        this.owner = owner;
        this.records = records;
    }

    @Override
    public final void execute() {
        owner.listener.onResult(records);
    }
}
