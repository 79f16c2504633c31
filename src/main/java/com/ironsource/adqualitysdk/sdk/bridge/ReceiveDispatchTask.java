/*
 * Carries a broadcast's context and intent to the main thread. When run, it calls
 * BroadcastHandler.dispatchReceive with the handler's command, request, call context and stored
 * arguments, all read at that moment.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;

final class ReceiveDispatchTask extends Task {
    private BroadcastHandler outer;
    private Context context;
    private Intent intent;

    public ReceiveDispatchTask(BroadcastHandler broadcastHandler, Context context, Intent intent) {
        this.outer = broadcastHandler;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void onRun() {
        BroadcastHandler handler = this.outer;
        BroadcastHandler.dispatchReceive(handler, handler.command, handler.adRequest, handler.callContext, handler.args, this.context, this.intent);
    }
}
