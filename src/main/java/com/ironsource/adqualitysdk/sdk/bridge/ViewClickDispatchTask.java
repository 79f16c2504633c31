/*
 * Calls the click delegate on the main thread with the click event and view captured by
 * ViewClickListenerWrapper.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

final class ViewClickDispatchTask extends Task {
    private ViewClickListenerWrapper outer;
    private ViewClickEvent event;
    private View view;

    public ViewClickDispatchTask(ViewClickListenerWrapper outer, ViewClickEvent event, View view) {
        this.outer = outer;
        this.event = event;
        this.view = view;
    }

    @Override
    public final void onRun() {
        this.outer.delegate.onViewClick(this.event, this.view);
    }
}
