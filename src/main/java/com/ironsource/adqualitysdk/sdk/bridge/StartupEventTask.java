/*
 * Task that, when run, sends a decoded event name to the tracker's event logger and then tracks a
 * second decoded name with an empty JSON object. decode reverses a 16-round TEA-style cipher over
 * pairs of characters, using the four static char keys and a sum that starts at 58224 and drops by
 * 40503 each round. The resulting string is cut to the requested length.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONObject;

final class StartupEventTask extends Task {
    private static int flowSeed;
    private static int flowState = 1;
    private static char key2 = '\u96e7';
    private static char key1 = '\u0ee0';
    private static char key3 = '\u05ca';
    private static char key0 = '\u2db1';

    private SessionTracker tracker;

    public StartupEventTask(SessionTracker tracker) {
        super();
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        SessionTracker.getEventLogger(tracker).onEvent(decode("", 11 - View.combineMeasuredStates(0, 0)).intern());
        tracker.track(decode("", 11 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), new JSONObject());
        int next = flowState + 121;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    // 以字符对为块、16轮的 TEA 风格解密
    private static String decode(String data, int length) {
        // Input is read two characters at a time, so an odd-length input indexes past its end, and
        // length must not exceed the input length.
        char[] input = (char[]) (data != null ? data.toCharArray() : data);
        synchronized (CharDecoderB.lock) {
            char[] output = new char[input.length];
            CharDecoderB.pos = 0;
            char[] block = new char[2];
            while (true) {
                int pos = CharDecoderB.pos;
                if (pos >= input.length) {
                    return new String(output, 0, length);
                }
                block[0] = input[pos];
                pos++;
                block[1] = input[pos];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - (left + sum ^ (left << 4) + key2 ^ (left >>> 5) + key3));
                    block[1] = newRight;
                    int mix = newRight + sum ^ (newRight << 4) + key0;
                    block[0] = (char) (left - ((newRight >>> 5) + key1 ^ mix));
                    // Shifts and additions run in int and are cut to 16 bits by the char casts, so
                    // each half of the block stays a char.
                    sum -= 40503;
                }
                int position = CharDecoderB.pos;
                output[position] = block[0];
                output[position + 1] = block[1];
                CharDecoderB.pos = position + 2;
            }
        }
    }
}
