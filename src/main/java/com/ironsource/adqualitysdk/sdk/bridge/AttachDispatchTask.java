/*
 * Runs an attach or detach command on the main thread. It passes the command the owning listener's
 * ad request and call context, together with the argument list the listener already merged.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class AttachDispatchTask extends Task {
    private AttachStateListener outer;
    private JsCommand command;
    private List args;

    public AttachDispatchTask(AttachStateListener attachStateListener, JsCommand command, List list) {
        this.outer = attachStateListener;
        this.command = command;
        this.args = list;
    }

    @Override
    public final void onRun() {
        this.command.execute(this.outer.adRequest, this.outer.callContext, this.args);
    }
}
