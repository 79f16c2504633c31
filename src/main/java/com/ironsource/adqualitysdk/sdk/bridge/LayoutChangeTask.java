/*
 * Runs a layout-change listener's command on the main thread. It uses the argument list that was
 * merged when the layout change was reported.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class LayoutChangeTask extends Task {
    private LayoutChangeListener outer;
    private List args;

    public LayoutChangeTask(LayoutChangeListener listener, List list) {
        this.outer = listener;
        this.args = list;
    }

    @Override
    public final void onRun() {
        LayoutChangeListener listener = this.outer;
        listener.command.execute(listener.adRequest, listener.callContext, this.args);
    }
}
