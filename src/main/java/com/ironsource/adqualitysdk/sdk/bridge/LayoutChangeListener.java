package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private static int flowState = 1;
    private static int flowSeed;
    private static char tableWidth = '\u0005';
    private static char[] table = {};
    private WebViewBridge outer;
    private List args;
    private boolean direct;
    final JsCommand command;
    final AdRequest adRequest;
    final CallContext callContext;

    public LayoutChangeListener(WebViewBridge webViewBridge, List list, boolean direct, JsCommand command, AdRequest request, CallContext context) {
        this.outer = webViewBridge;
        this.args = list;
        this.direct = direct;
        this.command = command;
        this.adRequest = request;
        this.callContext = context;
    }

    // Decodes an obfuscated string constant.
    private static String decodePairs(int length, byte offset, String s) {
        char[] chars = (char[]) (s != null ? s.toCharArray() : s);
        String result;
        synchronized (PairCipher.lock) {
            char[] grid = table;
            char width = tableWidth;
            char[] out = new char[length];
            if (length % 2 != 0) {
                length--;
                out[length] = (char) (chars[length] - offset);
            }
            if (length > 1) {
                PairCipher.index = 0;
                while (true) {
                    int index = PairCipher.index;
                    if (index >= length) {
                        break;
                    }
                    PairCipher.first = chars[index];
                    PairCipher.second = chars[PairCipher.index + 1];
                    if (PairCipher.first == PairCipher.second) {
                        out[PairCipher.index] = (char) (PairCipher.first - offset);
                        out[PairCipher.index + 1] = (char) (PairCipher.second - offset);
                    } else {
                        PairCipher.firstRow = PairCipher.first / width;
                        PairCipher.firstColumn = PairCipher.first % width;
                        PairCipher.secondRow = PairCipher.second / width;
                        PairCipher.secondColumn = PairCipher.second % width;
                        if (PairCipher.firstColumn == PairCipher.secondColumn) {
                            PairCipher.firstRow = com.bytedance.sdk.openadsdk.api.init.b.A(PairCipher.firstRow, width, 1, width);
                            PairCipher.secondRow = com.bytedance.sdk.openadsdk.api.init.b.A(PairCipher.secondRow, width, 1, width);
                            int firstIndex = PairCipher.firstRow * width + PairCipher.firstColumn;
                            int secondIndex = PairCipher.secondRow * width + PairCipher.secondColumn;
                            int position = PairCipher.index;
                            out[position] = grid[firstIndex];
                            out[position + 1] = grid[secondIndex];
                        } else if (PairCipher.firstRow == PairCipher.secondRow) {
                            PairCipher.firstColumn = com.bytedance.sdk.openadsdk.api.init.b.A(PairCipher.firstColumn, width, 1, width);
                            PairCipher.secondColumn = com.bytedance.sdk.openadsdk.api.init.b.A(PairCipher.secondColumn, width, 1, width);
                            int firstIndex = PairCipher.firstRow * width + PairCipher.firstColumn;
                            int secondIndex = PairCipher.secondRow * width + PairCipher.secondColumn;
                            int position = PairCipher.index;
                            out[position] = grid[firstIndex];
                            out[position + 1] = grid[secondIndex];
                        } else {
                            int firstIndex = PairCipher.firstRow * width + PairCipher.secondColumn;
                            int secondIndex = PairCipher.secondRow * width + PairCipher.firstColumn;
                            int position = PairCipher.index;
                            out[position] = grid[firstIndex];
                            out[position + 1] = grid[secondIndex];
                        }
                    }
                    PairCipher.index += 2;
                }
            }
            result = new String(out);
        }
        return result;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        flowState = (flowSeed + 17) % 128;
        Throwable error;
        try {
            List mergedArgs = WebViewBridge.mergeArgs(this.args,
                    new Object[]{this, v, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right),
                    Integer.valueOf(bottom), Integer.valueOf(oldLeft), Integer.valueOf(oldTop), Integer.valueOf(oldRight),
                    Integer.valueOf(oldBottom)});
            if (!this.direct) {
                MainThread.post(new LayoutChangeTask(this, mergedArgs));
                return;
            }
            flowSeed = (flowState + 87) % 128;
            this.command.execute(this.adRequest, this.callContext, mergedArgs);
            return;
        } catch (Throwable e) {
            error = e;
        }
        Logger.error(this.callContext.getTag(),
                new StringBuilder()
                .append(decodePairs(39 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                (byte) (6 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                "")
                .intern()).append(this.command.getName()).toString(), error);
    }
}
