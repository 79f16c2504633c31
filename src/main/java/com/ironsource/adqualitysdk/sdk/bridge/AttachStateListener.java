/*
 * Forwards a view's attach and detach callbacks to two commands. Each callback builds one argument
 * list, with the listener and the view placed ahead of the stored arguments. It then runs the
 * matching command at once, or, when not direct, posts an AttachDispatchTask to the main thread.
 * Exceptions raised while building, posting or running directly are caught and logged under the
 * call context's tag, followed by the command's name. decodeStream supplies the prefix of that log
 * message.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

final class AttachStateListener implements View.OnAttachStateChangeListener {
    private static int flowState = 1;
    private static int flowSeed;
    private static char streamKeyChar;
    private static long streamKeyLong;
    private static int streamKeyInt = 910283580;
    private WebViewBridge outer;
    private JsCommand attachCommand;
    private JsCommand detachCommand;
    private List args;
    /**
     * True runs the command on the thread that delivered the callback; false defers it through
     * MainThread.post.
     */
    private boolean direct;
    /**
     * Package visible, together with callContext, because AttachDispatchTask reads both when it
     * runs the command later.
     */
    final AdRequest adRequest;
    final CallContext callContext;

    public AttachStateListener(WebViewBridge webViewBridge, JsCommand attachCommand, JsCommand detachCommand, List list, boolean direct, AdRequest request, CallContext context) {
        this.outer = webViewBridge;
        this.attachCommand = attachCommand;
        this.detachCommand = detachCommand;
        this.args = list;
        this.direct = direct;
        this.adRequest = request;
        this.callContext = context;
    }

    private void dispatchAttach(JsCommand command, View view) {
        flowState = (flowSeed + 121) % 128;
        try {
            // The merged order is listener, view, then the stored entries, so stored args [a, b]
            // give [this, view, a, b]. The list is built before the branch, so both paths hand the
            // command the same arguments.
            List mergedArgs = WebViewBridge.mergeArgs(this.args, new Object[]{this, view});
            if (!this.direct) {
                MainThread.post(new AttachDispatchTask(this, command, mergedArgs));
                return;
            }
            command.execute(this.adRequest, this.callContext, mergedArgs);
        } catch (Throwable e) {
            Logger.error(this.callContext.getTag(),
                    new StringBuilder()
                    .append(decodeStream("", (char) (View.resolveSizeAndState(0, 0, 0) + 57698),
                    "",
                    TextUtils.indexOf("", "", 0), "\0\0\0\0").intern()).append(command.getName()).toString(), e);
            return;
        }
        int next = flowState + 39;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        flowState = (flowSeed + 75) % 128;
        dispatchAttach(this.attachCommand, view);
        flowSeed = (flowState + 103) % 128;
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        int next = flowState + 35;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            dispatchAttach(this.detachCommand, view);
            throw null;
        }
        dispatchAttach(this.detachCommand, view);
        flowSeed = (flowState + 35) % 128;
    }

    // Decodes an obfuscated string constant.
    private static String decodeStream(String seed, char key, String data, int offset, String state) {
        char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
        char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
        synchronized (StreamCipher.lock) {
            char[] seedCopy = seedChars.clone();
            char[] stateCopy = stateChars.clone();
            seedCopy[0] = (char) (key ^ seedCopy[0]);
            stateCopy[2] += (char) offset;
            int length = dataChars.length;
            char[] out = new char[length];
            StreamCipher.index = 0;
            while (true) {
                int index = StreamCipher.index;
                if (index >= length) {
                    return new String(out);
                }
                int carryIndex = (index + 2) % 4;
                int nextIndex = (index + 3) % 4;
                int product = seedCopy[index % 4] * 32718;
                char carry = stateCopy[carryIndex];
                char value = (char) ((product + carry) % 65535);
                StreamCipher.current = value;
                // The next state slot keeps the high part (the quotient) of the
                // product-plus-carry, while the value above keeps the remainder. Together they
                // chain each step into the next.
                stateCopy[nextIndex] = (char) ((seedCopy[nextIndex] * 32718 + carry) / 65535);
                seedCopy[nextIndex] = value;
                int position = StreamCipher.index;
                out[position] = (char) (value ^ dataChars[position] ^ streamKeyLong ^ streamKeyInt ^ streamKeyChar);
                StreamCipher.index = position + 1;
            }
        }
    }
}
