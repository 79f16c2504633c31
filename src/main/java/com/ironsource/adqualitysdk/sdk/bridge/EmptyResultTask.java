/*
 * A main-thread step that hands FetchTask's listener a new empty list, so the caller still gets a
 * reply when fetching fails.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;

final class EmptyResultTask extends Task {

    private FetchTask owner;

    public EmptyResultTask(FetchTask owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        ArrayList<EventRecord> empty = new ArrayList<>();
        owner.listener.onResult(empty);
    }
}
