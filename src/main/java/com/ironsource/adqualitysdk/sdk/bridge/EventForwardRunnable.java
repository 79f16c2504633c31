/*
 * Forwards one string event to the core's data cache as a single-element list, sent under a name
 * produced by decodePairs. The core is reached through the EventForwarder's outer reference.
 * flowSeed and flowState are static counters stepped modulo 128 that every instance shares.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.Collections;

final class EventForwardRunnable extends Task {
    /**Logic for passing events*/

    private static int flowSeed;
    private static char k1 = '\u50b8';
    private static int flowState = 1;
    private static char k2 = '\u13c2';
    private static char k3 = '\ubde2';
    private static char k4 = '\u3b56';
    private EventForwarder forwarder;
    private String event;

    public EventForwardRunnable(EventForwarder forwarder, String event) {
        this.forwarder = forwarder;
        this.event = event;
    }

    ////////////////////////// Decode block ////////////////////////////////
    // Decrypts 2-char blocks with 16 rounds of a Feistel network keyed by k1..k4
    // and returns the first `len` chars.
    private static String decodePairs(String text, int len) {
        char[] tc = (char[]) (text != null ? text.toCharArray() : text);
        synchronized (BlockDecodeLock.lock) {
            char[] output = new char[tc.length];
            BlockDecodeLock.index = 0;
            char[] block = new char[2];
            // Consumes the input two chars at a time, so text must have even length or reading
            // index + 1 throws.
            while (BlockDecodeLock.index < tc.length) {
                block[0] = tc[BlockDecodeLock.index];
                block[1] = tc[BlockDecodeLock.index + 1];
                // Sum starts at 58224 and drops by 40503 in each of the 16 rounds. Because block
                // holds chars, every update wraps to 16 bits.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= (block[0] + sum) ^ ((block[0] << 4) + k4) ^ ((block[0] >>> 5) + k1);
                    block[0] -= ((block[1] + sum) ^ ((block[1] << 4) + k2)) ^ ((block[1] >>> 5) + k3);
                    sum -= 40503;
                }
                output[BlockDecodeLock.index] = block[0];
                output[BlockDecodeLock.index + 1] = block[1];
                BlockDecodeLock.index += 2;
            }
            // Only the first len chars are kept, so len must not exceed the input length.
            return new String(output, 0, len);
        }
    }

    /**
     * Event sending and forwarding method
     */
    @Override
    public final void execute() {
        flowState = (flowSeed + 51) % 128;
        SdkCore.getDataCache(forwarder.outer.core).forward(decodePairs("", View.MeasureSpec.getSize(0) + 23).intern(), Collections.singletonList(event));
        int i = flowState + 23;
        flowSeed = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }
}
