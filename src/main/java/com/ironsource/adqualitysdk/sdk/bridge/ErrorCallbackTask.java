/*
 * A main-thread step that passes StatusTask's request result to the ErrorListener unchanged.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ErrorCallbackTask extends Task {

    private int code;
    private StatusTask owner;

    public ErrorCallbackTask(StatusTask owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void execute() {
        owner.listener.onError(code);
    }
}
