/*
 * Uncaught-exception handler that logs the crash with three decoded strings through
 * ErrorUtils.logCrash, pauses the session tracker, and then hands the thread and throwable to the
 * tracker's default handler, in that order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static long cipherKey = -5840101160116598947L;
    private static int flowState = 1;
    private static int flowSeed;

    private SessionTracker tracker;

    public CrashHandler(SessionTracker tracker) {
        this.tracker = tracker;
    }

    // 以密钥异或解码字符串，前4个字符为种子
    private static String decode(String data, int variant) {
        // Uses this class's cipherKey, and the shared CharDecoderA fields are only touched inside
        // the lock.
        char[] chars = (char[]) (data != null ? data.toCharArray() : data);
        synchronized (CharDecoderA.lock) {
            char[] buffer = CharDecoderA.prepare(cipherKey, chars, variant);
            CharDecoderA.index = 4;
            while (true) {
                int index = CharDecoderA.index;
                if (index >= buffer.length) {
                    return new String(buffer, 4, buffer.length - 4);
                }
                int pos = CharDecoderA.pos = index - 4;
                buffer[index] = (char) (buffer[index] ^ buffer[index % 4] ^ pos * cipherKey);
                index++;
                CharDecoderA.index = index;
            }
        }
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        flowSeed = (flowState + 115) % 128;
        ErrorUtils.logCrash(decode("", -MotionEvent.axisFromString("")).intern(),
                decode("", ExpandableListView.getPackedPositionType(0L) + 1).intern(),
                decode("", 1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(),
                e);

        // The pause comes before delegation because the platform's default handler usually ends
        // the process, after which no further steps would run.
        tracker.pause();

        SessionTracker.getDefaultHandler(tracker).uncaughtException(t, e);
        flowState = (flowSeed + 29) % 128;
    }
}
