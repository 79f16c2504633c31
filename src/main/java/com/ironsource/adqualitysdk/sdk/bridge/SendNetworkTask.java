/*
 * Performs one network send for a ScheduleSendNetworkTask. It logs the lower-cased key, then calls
 * DataCache.sendNetwork with the outer task's context, key, store and callback. If that throws
 * anything, it runs an ERROR ErrorEvent through MainThread.runNow, stores a description of the
 * error and reports the exception. The log and report labels come from decrypt, whose static
 * cursor is guarded by a single lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

final class SendNetworkTask extends Task {

    // Key words of the string decoder
    private static char key3 = '\ua2b4';
    private static char key2 = '\uceed';
    private static char key1 = '\u970e';
    private static char key0 = '\uf602';

    // Counters of the obfuscated control flow
    private static int flowCounter = 1;
    private static int flowResult;

    // Outer class instance
    private ScheduleSendNetworkTask outer;

    // Lower-cased key
    private String key;

    // Constructor for SendNetworkTask class
    public SendNetworkTask(ScheduleSendNetworkTask outer, String key) {
        this.outer = outer;
        this.key = key;
    }

    // Decodes an obfuscated string block by block
    private static String decrypt(String encoded, int length) {
        char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        // TeaCipherState.index is a static cursor shared by every caller, so the whole decode runs
        // under its lock to keep other threads from moving it.
        synchronized (TeaCipherState.lock) {
            char[] output = new char[input.length];
            TeaCipherState.index = 0;
            char[] block = new char[2];
            while (true) {
                int index = TeaCipherState.index;
                if (index >= input.length) {
                    // The output is cut to the requested length, which drops any decoded chars
                    // past it.
                    return new String(output, 0, length);
                }
                // Each pass takes one pair of chars as a block.
                block[0] = input[index];
                index++;
                block[1] = input[index];
                int sum = 58224;
                // Sixteen rounds each rewrite one half of the pair from shifts of the other half,
                // two of the key words and the running sum; the sum drops by a fixed step each
                // round.
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - (left + sum ^ (left << 4) + key2 ^ (left >>> 5) + key3));
                    block[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + key0;
                    block[0] = (char) (left - ((newRight >>> 5) + key1 ^ mixed));
                    sum -= 40503;
                }
                // The decoded pair is written at the position it was read from, and the cursor
                // moves on by two.
                int start = TeaCipherState.index;
                output[start] = block[0];
                output[start + 1] = block[1];
                TeaCipherState.index = start + 2;
            }
        }
    }

    @Override
    public final void run() {
        // Log with the key appended
        EventLogger.log(
                        decrypt("",
                        TextUtils.lastIndexOf("", '0', 0, 0) + 17).intern(),
                        new StringBuilder()
                        .append(decrypt("",
                        KeyEvent.normalizeMetaState(0) + 23).intern()).append(key).toString()
        );

        try {
            // outer.key carries the original spelling and key the lower-cased one; the send
            // receives both.
            DataCache.sendNetwork(outer.owner, outer.context, outer.key, key, outer.store, outer.callback);
        } catch (Throwable ex) {
            // Error handling
            MainThread.runNow(new ErrorEvent(DataCache.getReporter(outer.owner), key, Report.ReportState.ERROR));
            // The error text is stored under the original-case key, while the ErrorEvent and the
            // report use the lower-cased one.
            DataCache.getErrors(outer.owner).put(outer.key, ErrorUtils.describe(ex).toString());

            // Reporting errors
            ErrorUtils.report(
                    decrypt("",
                    TextUtils.getTrimmedLength("") + 16).intern(),
                    new StringBuilder()
                    .append(decrypt("",
                    View.getDefaultSize(0, 0) + 25).intern()).append(key).toString(),
                    ex,
                    true,
                    true,
                    true
            );
            return;
        }
        int next = flowCounter + 107;
        flowResult = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}
