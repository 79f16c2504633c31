/*
 * Starts a DataCache session: it stores the current SDK id on the owner, loads params into the
 * cache with a completion that flushes only once the cache reports ready, and registers an
 * SdkManager listener. When that listener fires, it refreshes the SDK id, logs an event whose tag
 * and message come from a table-based string decoder, and then finishes the cache. The decoder
 * keeps its working values in DeltaCipherState's static fields, so it holds that class's lock for
 * the whole decode.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Map;

/**
 * owner is package-visible and final because both the completion task and the listener reach the
 * cache through it.
 */
final class DataCache$20 extends Task {

    // Owner instance
    final DataCache owner;
    // Context
    private Context context;
    // Map passed to loadMap
    private Map params;

    // Constructor
    public DataCache$20(DataCache owner, Context context, Map params) {
        super();
        this.owner = owner;
        this.context = context;
        this.params = params;
    }

    /**
     * Steps run in order: SDK id, then loadMap, then listener registration; the listener sets the
     * id again later, so the owner ends up with the id current at readiness.
     */
    @Override
    public final void run() {
        // Set the SDK ID for the DataCache
        DataCache.setSdkId(owner, SdkManager.getInstance().getSdkId());

        // Load the map into the DataCache
        DataCache.loadMap(owner, context, params, new DataCache$20$5(this));

        // Add a listener to the SdkManager
        SdkManager.getInstance().addListener(new Listener() {
            // Tables and offsets of the string decoder
            private static short[] shortTable;
            private static int charOffset = 1789779435;
            private static int tableOffset = 317769424;
            private static int lengthOffset = 35;
            private static byte[] byteTable = {};

            // Counters of the obfuscated control flow
            private static int flowCounter = 1;
            private static int flowResult;

            private DataCache$20 outer;

            // Initialize the outer instance
            {
                // Captures the enclosing task so onReady can reach the owner cache.
                outer = DataCache$20.this;
            }

            // Decodes an obfuscated string from the tables
            private static String decrypt(int length, short delta, int start, byte mask, int first) {
                String result;
                synchronized (DeltaCipherState.lock) {
                    StringBuilder builder = new StringBuilder();
                    int offset = lengthOffset;
                    // total is the character count; a result of -1, for example length -36 plus
                    // offset 35, means the count is read from the table instead.
                    int total = length + offset;
                    int fromTable = 0;
                    if (total == -1) {
                        fromTable = 1;
                    }
                    // When set, fromTable also adds one to the starting read position computed
                    // below.
                    if (fromTable != 0) {
                        byte[] bytes = byteTable;
                        // The byte table is used whenever it is non-null; the short table is only
                        // a fallback.
                        if (bytes != null) {
                            total = (byte) (bytes[tableOffset + start] + offset);
                        } else {
                            total = (short) (shortTable[tableOffset + start] + offset);
                        }
                    }
                    // A count of zero or less skips the loop and returns an empty string.
                    if (total > 0) {
                        // Characters are read backwards through the table, so position starts at
                        // the last index of the span.
                        DeltaCipherState.position = start + total - 2 + tableOffset + fromTable;
                        DeltaCipherState.mask = mask;
                        // The first character is not read from the table; it is the first argument
                        // shifted by charOffset.
                        builder.append(DeltaCipherState.current = (char) (first + charOffset));
                        DeltaCipherState.previous = DeltaCipherState.current;
                        DeltaCipherState.step = 1;
                        while (DeltaCipherState.step < total) {
                            byte[] bytes = byteTable;
                            if (bytes != null) {
                                byte b = bytes[DeltaCipherState.position--];
                                // Each further character is the previous one plus the table entry
                                // shifted by delta and XORed with mask, so a total of 3 yields the
                                // seed character and two table-derived ones.
                                DeltaCipherState.current = (char) (DeltaCipherState.previous + ((byte) (b + delta) ^ DeltaCipherState.mask));
                            } else {
                                short value = shortTable[DeltaCipherState.position--];
                                DeltaCipherState.current = (char) (DeltaCipherState.previous + ((short) (value + delta) ^ DeltaCipherState.mask));
                            }
                            builder.append(DeltaCipherState.current);
                            DeltaCipherState.previous = DeltaCipherState.current;
                            DeltaCipherState.step++;
                        }
                    }
                    result = builder.toString();
                }
                return result;
            }

            // Refreshes the SDK id, logs, and only then finishes the owner cache.
            @Override
            public final void onReady() {
                flowResult = (flowCounter + 41) % 128;

                // Update the SDK ID for the DataCache
                DataCache.setSdkId(outer.owner, SdkManager.getInstance().getSdkId());

                // Log two decoded strings
                int length = TextUtils.getCapsMode("", 0, 0) - 36;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // delta is 103 minus the sign of the elapsed time and the mask below is that sign
                // minus one, so a positive clock gives delta 102 and mask 0.
                short delta = (short) (103 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                int start = (ViewConfiguration.getScrollBarSize() >> 8) - 317769424;
                long laterRealtime = SystemClock.elapsedRealtime();
                String tag = decrypt(length, delta, start, (byte) ((laterRealtime < 0L ? -1 : laterRealtime == 0L ? 0 : 1) - 1),
                        View.combineMeasuredStates(0, 0) - 1789779368).intern();
                float maxVolume = AudioTrack.getMaxVolume();
                // The tag is interned before logging; both logged strings come from decrypt.
                EventLogger.log(
                        tag,
                        decrypt((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 37,
                        (short) (TextUtils.getOffsetBefore("", 0) + 43),
                        -317769409 - TextUtils.lastIndexOf("", '0', 0, 0), (byte) (android.os.Process.myPid() >> 22),
                        -1789779367 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern()
                );

                // Finish the DataCache
                DataCache.finish(outer.owner);
                // flowCounter is never written in this class, so next is 1 + 53 = 54, which is
                // even, and the throw below is not reached.
                int next = flowCounter + 53;
                flowResult = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
            }
        });
    }
}
