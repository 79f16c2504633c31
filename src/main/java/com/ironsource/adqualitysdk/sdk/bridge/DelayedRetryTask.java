/*
 * Retry task that ConnectivityChangeHandler posts after a send error. run flushes the tracker's
 * pending events. If the flush throws, the throwable is logged as an error with two decoded
 * strings and SessionTracker.onFlushFailed is called. decode derives a keystream from a
 * four-character seed and a state array: each step multiplies a key by 32718, adds a carry modulo
 * 65535, and XORs the result with the input and the static keyLong, keyInt and keyChar.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

/**
 * 该类继承自Task，用于在连接错误后重试发送
 */
final class DelayedRetryTask extends Task {
    private static int flowState = 1;
    private static long keyLong;
    private static int flowSeed;
    private static int keyInt;
    private static char keyChar = '\ua508';

    private ConnectivityChangeHandler owner;

    public DelayedRetryTask(ConnectivityChangeHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        int next = flowSeed + 23;
        flowState = next % 128;
        int parity = next % 2;
        try {
            if (parity == 0) {
                SessionTracker.flushEvents(owner.tracker);
                throw null;
            }
            SessionTracker.flushEvents(owner.tracker);
        } catch (Throwable e) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            String tag = decode("",
                    (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                    "",
                    -1594390161 - TextUtils.lastIndexOf("", '0'), "\0\0\0\0").intern();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            EventLogger.logError(tag, decode("",
                    (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 57160),
                    "",
                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1057778531, "\0\0\0\0").intern(), e);
            // After a failed flush the method returns early and leaves recovery to onFlushFailed.
            SessionTracker.onFlushFailed(owner.tracker);
            return;
        }
        flowState = (flowSeed + 39) % 128;
    }

    // 基于种子与状态数组的流式异或解码
    private static String decode(String seedData, char seedMask, String data, int keyShift, String stateData) {
        char[] state = (char[]) (stateData != null ? stateData.toCharArray() : stateData);
        char[] input = (char[]) (data != null ? data.toCharArray() : data);
        char[] seed = (char[]) (seedData != null ? seedData.toCharArray() : seedData);
        synchronized (CharDecoderC.lock) {
            // The seed and state are cloned so the four-slot keys and carries start fresh on every
            // call. seedMask alters only key slot 0, and keyShift alters only carry slot 2.
            char[] keys = seed.clone();
            char[] carries = state.clone();
            keys[0] = (char) (seedMask ^ keys[0]);
            carries[2] += (char) keyShift;
            int length = input.length;
            char[] output = new char[length];
            CharDecoderC.index = 0;
            while (true) {
                int index = CharDecoderC.index;
                if (index >= length) {
                    return new String(output);
                }
                // Example for index 0: key slot 0 times 32718 plus carry slot 2 gives the mixed
                // value, then carry slot 3 and key slot 3 are updated, so each step feeds the
                // next.
                int nextSlot = (index + 2) % 4;
                int carrySlot = (index + 3) % 4;
                int product = keys[index % 4] * 32718;
                char carry = carries[nextSlot];
                char mixed = (char) ((product + carry) % 65535);
                CharDecoderC.last = mixed;
                carries[carrySlot] = (char) ((keys[carrySlot] * 32718 + carry) / 65535);
                keys[carrySlot] = mixed;
                int position = CharDecoderC.index;
                output[position] = (char) (mixed ^ input[position] ^ keyLong ^ keyInt ^ keyChar);
                CharDecoderC.index = position + 1;
            }
        }
    }
}
