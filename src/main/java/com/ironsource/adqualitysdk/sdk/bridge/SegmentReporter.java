/*
 * Delivers one segment to the core's segment listener when the task runs. If the core reports it
 * is not initialized, the task instead logs a tag and a message through EventLogger and returns,
 * so the segment is dropped. If the core is initialized but no listener is set, nothing happens.
 * Both log strings come from decodeStream, which works under DecodeLock on static data and bases
 * shared by every instance.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

final class SegmentReporter extends Task {
    /**Segment Reporting to listeners task*/

    private static short[] shortData;
    private static int flowState = 1;
    private static int flowSeed;
    /**
     * baseLen is added to delta to give the output length, densityPos offsets every read index,
     * and keyBase is added to start to give the first char.
     */
    private static int baseLen = 58;
    private static int densityPos = -21968128;
    private static int keyBase = -1340352550;
    /**
     * Because byteData is non-null, it is the array that is read; shortData is consulted only when
     * byteData is null.
     */
    private static byte[] byteData = {};
    private SdkCore outer;
    private ISAdQualitySegment segment;

    public SegmentReporter(SdkCore outer, ISAdQualitySegment segment) {
        this.outer = outer;
        this.segment = segment;
    }

    ///////////////////////// Decode block ////////////////////////////////
    // Decodes a string from the byte/short data read backwards:
    // each char is the previous char plus the (data + mixer) value XORed with the key.
    // `start` plus keyBase is the first char, `delta` plus baseLen is the length
    // and `id` offsets the read index.
    private static String decodeStream(int start, byte pos, int delta, short mixer, int id) {
        String result;
        synchronized (DecodeLock.lock) {
            StringBuilder sb = new StringBuilder();
            // With delta -46 the length is 12, and with delta -3 it is 55. A sum of -1 is a
            // marker: the length is then read from the data, and idx 1 moves the read start by
            // one.
            int len = delta + baseLen;
            int idx = len == -1 ? 1 : 0;

            if (idx != 0) {
                // The length is read from the data itself
                if (byteData != null) {
                    len = (byte) (byteData[densityPos + id] + baseLen);
                } else {
                    len = (short) (shortData[densityPos + id] + baseLen);
                }
            }

            // A length of zero or less yields an empty string.
            if (len > 0) {
                // Reading starts at the highest index of the block and walks down, consuming len -
                // 1 elements after the first char.
                DecodeLock.index = id + len - 2 + densityPos + idx;
                DecodeLock.key = pos;
                sb.append(DecodeLock.current = (char) (start + keyBase));
                DecodeLock.previous = DecodeLock.current;
                DecodeLock.counter = 1;
                while (DecodeLock.counter < len) {
                    if (byteData != null) {
                        byte b = byteData[DecodeLock.index--];
                        // Each char is the previous char plus the (data + mixer) value, narrowed
                        // to the element type and XORed with key. The char cast wraps the sum at
                        // 16 bits.
                        DecodeLock.current = (char) (DecodeLock.previous + ((byte) (b + mixer) ^ DecodeLock.key));
                    } else {
                        short s = shortData[DecodeLock.index--];
                        DecodeLock.current = (char) (DecodeLock.previous + ((short) (s + mixer) ^ DecodeLock.key));
                    }
                    sb.append(DecodeLock.current);
                    DecodeLock.previous = DecodeLock.current;
                    DecodeLock.counter++;
                }
            }

            result = sb.toString();
        }
        return result;
    }

    /**
     * Segment Reporting Execution Method
     * Checks if the SDK is initialized, logs a message if not,
     * or notifies the segment listener if it is set
     */
    @Override
    public final void execute() {
        if (!SdkCore.isInitialized(outer)) {
            String tag = decodeStream(ImageFormat.getBitsPerPixel(0) + 1340352616,
                    (byte) ((byte) KeyEvent.getModifierMetaStateMask() - 27),
                    (android.os.Process.getThreadPriority(0) + 20 >> 6) - 46, (short) KeyEvent.getDeadChar(0, 0),
                    TextUtils.getOffsetBefore("", 0) + 21968128).intern();
            float minVolume = AudioTrack.getMinVolume();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            // Sign comparisons turn each float or long into -1, 0 or 1, which is added to a fixed
            // base to form the start, key and mixer arguments.
            int start = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1340352617;
            byte pos = (byte) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 85);
            int delta = -3 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            EventLogger.log(tag, decodeStream(start, pos, delta, (short) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
                    21968139 - ExpandableListView.getPackedPositionGroup(0L)).intern());
            flowState = (flowSeed + 27) % 128;
            return;
        }
        // A null listener leaves the segment undelivered, with no log.
        if (SdkCore.getSegmentListener(outer) != null) {
            flowState = (flowSeed + 99) % 128;
            SdkCore.getSegmentListener(outer).onSegment(segment);
        }
    }
}
