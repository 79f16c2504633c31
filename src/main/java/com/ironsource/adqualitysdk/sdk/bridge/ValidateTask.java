/*
 * Runs on the handler thread after sendValidated posts it. It first requests a status URL and goes
 * on only when the returned count is at most the loader's timeout value. It then resolves the
 * record's path. If the path is non-empty, it serializes the record's data, logs it and stores it
 * under that path through the executor. If the path is empty or serialization throws, it logs or
 * returns without running the callback. The callback runs on the main thread after a store, and
 * also when the count exceeds the limit.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;

import org.json.JSONException;

final class ValidateTask extends Task {
    private EventRecord event;
    private Task callback;
    private DataLoader owner;

    private static int lastIndex = 0;

    private static int[] emptyKey = {};
    private static int prevIndex = 1;

    // Decodes an obfuscated string with the shared block cipher state
    private static String decodeBlock(int[] src, int byteLength) {
        synchronized (IntCipherState.lock) {
            char[] temp = new char[4];
            char[] result = new char[src.length << 1];
            // Works on a clone, so expand never changes the static emptyKey array.
            int[] expandedKey = emptyKey.clone();
            IntCipherState.index = 0;

            while (IntCipherState.index < src.length) {
                int part = src[IntCipherState.index];
                // Splits each int into its high and low 16-bit halves, and (temp[0] << 16) +
                // temp[1] joins them back.
                temp[0] = (char) (part >> 16);
                temp[1] = (char) part;
                temp[2] = (char) (src[IntCipherState.index + 1] >> 16);
                temp[3] = (char) src[IntCipherState.index + 1];

                IntCipherState.left = (temp[0] << 16) + temp[1];
                IntCipherState.right = (temp[2] << 16) + temp[3];

                IntCipherState.expand(expandedKey);

                int round = 0;
                while (round < 16) {
                    // Each round XORs left with subkey round, mixes transform(left) into right,
                    // then swaps the halves.
                    IntCipherState.left = IntCipherState.left ^ expandedKey[round];
                    IntCipherState.right = IntCipherState.transform(IntCipherState.left) ^ IntCipherState.right;

                    int tmp = IntCipherState.left;
                    IntCipherState.left = IntCipherState.right;
                    IntCipherState.right = tmp;
                    round++;
                }

                // Undoes the last round's swap before the final XORs with subkeys 16 and 17.
                int tmp2 = IntCipherState.left;
                IntCipherState.left = IntCipherState.right;
                IntCipherState.right = tmp2;

                IntCipherState.right = IntCipherState.right ^ expandedKey[16];
                IntCipherState.left = IntCipherState.left ^ expandedKey[17];

                // The unsigned shift keeps the high char free of sign bits.
                temp[0] = (char) (IntCipherState.left >>> 16);
                temp[1] = (char) IntCipherState.left;
                temp[2] = (char) (IntCipherState.right >>> 16);
                temp[3] = (char) IntCipherState.right;

                IntCipherState.expand(expandedKey);

                // index moves by 2 per block, so block index 2 fills result[4..7], and result
                // never has gaps.
                result[IntCipherState.index << 1] = temp[0];
                result[(IntCipherState.index << 1) + 1] = temp[1];
                result[(IntCipherState.index << 1) + 2] = temp[2];
                result[(IntCipherState.index << 1) + 3] = temp[3];

                IntCipherState.index += 2;
            }

            return new String(result, 0, byteLength);
        }
    }

    public ValidateTask(DataLoader owner, EventRecord event, Task callback) {
        this.owner = owner;
        this.event = event;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        // TextUtils.getOffsetBefore("", 0) returns 0, so one char of output is kept.
        String statusPath = decodeBlock(new int[]{}, TextUtils.getOffsetBefore("", 0) + 1).intern();
        int count = DataLoader.getExecutor(owner).request(DataLoader.resolveUrl(owner, statusPath));
        // When the count is above the limit, saving is skipped and control falls through to the
        // callback.
        if (count <= DataLoader.getTimeout(owner)) {
            prevIndex = (lastIndex + 5) % 128;
            String resolvedPath = DataLoader.resolvePath(owner, event);

            // TextUtils.isEmpty covers both null and "", and either one takes the logging-only
            // branch.
            if (!TextUtils.isEmpty(resolvedPath)) {
                String rawData;

                // If the data can't be serialized, the task returns with nothing stored and no
                // callback.
                try {
                    rawData = event.getData().toString();
                } catch (JSONException ex) {
                    return;
                }

                prevIndex = (lastIndex + 45) % 128;

                EventLogger.log(
                        DataLoader.getBody(owner),
                        decodeBlock(
                                new int[]{},
                                12 - Color.green(0)).intern(),
                        decodeBlock(
                                new int[]{},
                                15 - (TypedValue.complexToFloat(0) > 0.0f ? 1 : (TypedValue.complexToFloat(0) == 0.0f ? 0 : -1))
                        ).intern(), rawData, true
                );

                // Stores the same serialized text that was just logged, keyed by the
                // baseUrl-prefixed path.
                DataLoader.getExecutor(owner).store(resolvedPath, rawData);
            } else {
                // The counter's parity picks which log call runs. For example, lastIndex 3 gives
                // next 64, which is even, so the call with the flag false runs.
                int next = lastIndex + 61;
                prevIndex = next % 128;

                if (next % 2 == 0) {
                    String body = DataLoader.getBody(owner);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    EventLogger.log(
                            body,
                            decodeBlock(
                                    new int[]{},
                                    61 >> (elapsedRealtime < 1 ? -1 : (elapsedRealtime == 1 ? 0 : 1))).intern(),
                            decodeBlock(
                                    new int[]{},
                                    33 << TextUtils.indexOf("", ']', 1, 1)).intern(),
                            false
                    );
                } else {
                    String body = DataLoader.getBody(owner);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    EventLogger.log(
                            body,
                            decodeBlock(new int[]{}, 13 - (elapsedRealtime < 0 ? -1 : (elapsedRealtime == 0 ? 0 : 1))).intern(),
                            decodeBlock(new int[]{}, 44 - TextUtils.indexOf("", '0', 0, 0)).intern(),
                            true
                    );
                }

                lastIndex = (prevIndex + 125) % 128;
                // Returns without running the callback, so an empty path never signals the caller.
                return;
            }
        }

        // Runs the callback only when one was supplied, and always on the main thread.
        Task pending = callback;
        if (pending != null) {
            MainThread.runOnMain(pending);
        }
    }
}
