package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * The type Response log task.
 */
final class ResponseLogTask extends Task {
    private static int flowSeed;
    private static char gridSize = '\u0005';
    private static int flowState = 1;
    private static char[] grid = {};

    private ResponseCallback owner;
    private AdResponse response;
    private int statusCode;
    private String message;

    /**
     * Instantiates a new Response log task.
     *
     * @param owner    响应回调对象
     * @param response 广告响应对象
     */
    public ResponseLogTask(ResponseCallback owner, AdResponse response, int statusCode, String message) {
        super();
        this.owner = owner;
        this.response = response;
        this.statusCode = statusCode;
        this.message = message;
    }

    // 按字符对在网格表中查找的解码
    private static String decode(int length, byte shift, String data) {
        char[] input = (char[]) (data != null ? data.toCharArray() : data);
        String result;
        synchronized (CharDecoderE.lock) {
            char[] table = grid;
            char size = gridSize;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - shift);
            }
            if (length > 1) {
                CharDecoderE.index = 0;
                while (true) {
                    int index = CharDecoderE.index;
                    if (index >= length) {
                        break;
                    }
                    CharDecoderE.first = input[index];
                    CharDecoderE.second = input[CharDecoderE.index + 1];
                    if (CharDecoderE.first == CharDecoderE.second) {
                        output[CharDecoderE.index] = (char) (CharDecoderE.first - shift);
                        output[CharDecoderE.index + 1] = (char) (CharDecoderE.second - shift);
                    } else {
                        CharDecoderE.firstRow = CharDecoderE.first / size;
                        CharDecoderE.firstColumn = CharDecoderE.first % size;
                        CharDecoderE.secondRow = CharDecoderE.second / size;
                        CharDecoderE.secondColumn = CharDecoderE.second % size;
                        if (CharDecoderE.firstColumn == CharDecoderE.secondColumn) {
                            CharDecoderE.firstRow = com.bytedance.sdk.openadsdk.api.init.b.A(CharDecoderE.firstRow, size, 1, size);
                            CharDecoderE.secondRow = com.bytedance.sdk.openadsdk.api.init.b.A(CharDecoderE.secondRow, size, 1, size);
                            int firstIndex = CharDecoderE.firstRow * size + CharDecoderE.firstColumn;
                            int secondIndex = CharDecoderE.secondRow * size + CharDecoderE.secondColumn;
                            int position = CharDecoderE.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        } else if (CharDecoderE.firstRow == CharDecoderE.secondRow) {
                            CharDecoderE.firstColumn = com.bytedance.sdk.openadsdk.api.init.b.A(CharDecoderE.firstColumn, size, 1, size);
                            CharDecoderE.secondColumn = com.bytedance.sdk.openadsdk.api.init.b.A(CharDecoderE.secondColumn, size, 1, size);
                            int firstIndex = CharDecoderE.firstRow * size + CharDecoderE.firstColumn;
                            int secondIndex = CharDecoderE.secondRow * size + CharDecoderE.secondColumn;
                            int position = CharDecoderE.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        } else {
                            int firstIndex = CharDecoderE.firstRow * size + CharDecoderE.secondColumn;
                            int secondIndex = CharDecoderE.secondRow * size + CharDecoderE.firstColumn;
                            int position = CharDecoderE.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        }
                    }
                    CharDecoderE.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }

    @Override
    public final void run() {
        owner.parent.callback.onReport(response,
                decode(-16777165 - Color.rgb(0, 0, 0),
                        (byte) (61 - (ViewConfiguration.getScrollDefaultDelay() >> 16)), "").intern()
                        + statusCode
                        + decode(-ExpandableListView.getPackedPositionChild(0L),
                        (byte) (KeyEvent.getDeadChar(0, 0) + 19), "").intern()
                        + message);
        int next = flowSeed + 61;
        flowState = next % 128;
        if (next % 2 == 0) {
            int unused = 73 / 0;
        }
    }

}
