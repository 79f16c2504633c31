/*
 * Receives broadcasts and hands each one to a command, with arguments {handler, context, intent}
 * placed ahead of the stored list. When direct is set, the command runs inside onReceive.
 * Otherwise the receipt is posted as a ReceiveDispatchTask, which later calls dispatchReceive on
 * the main thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

final class BroadcastHandler extends BroadcastReceiver {
    private WebViewBridge outer;
    private boolean direct;
    final JsCommand command;
    final AdRequest adRequest;
    final CallContext callContext;
    final List args;

    public BroadcastHandler(WebViewBridge webViewBridge, boolean direct, JsCommand command, AdRequest request, CallContext context, List list) {
        this.outer = webViewBridge;
        this.direct = direct;
        this.command = command;
        this.adRequest = request;
        this.callContext = context;
        this.args = list;
    }

    /**
     * Every value is passed in explicitly, so ReceiveDispatchTask can call this with fields read
     * from the handler at run time.
     */
    public static void dispatchReceive(BroadcastHandler handler, JsCommand command, AdRequest request, CallContext callContext, List list, Context context, Intent intent) {
        command.execute(request, callContext, WebViewBridge.mergeArgs(list, new Object[]{handler, context, intent}));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.direct) {
            this.command.execute(this.adRequest, this.callContext, WebViewBridge.mergeArgs(this.args, new Object[]{this, context, intent}));
            return;
        }
        MainThread.post(new ReceiveDispatchTask(this, context, intent));
    }
}
