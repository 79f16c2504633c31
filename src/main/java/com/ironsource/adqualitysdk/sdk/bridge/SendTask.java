/*
 * Performs one data send. It logs the key, then calls DataCache.send with the owner, context,
 * name, key, list and callback. If that throws anything, it marks the key as ERROR through the
 * reporter when one exists, stores an error description under name and reports the exception. The
 * log and report labels come from decrypt, a shift, rotate and reverse decoder whose static state
 * is shared by every caller under ShiftCipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

final class SendTask extends Task {
    /**
     * These counters are static and shared by all instances. seed is used by every decrypt call,
     * while keyCount and seqCounter only take part in counter arithmetic.
     */
    private static int keyCount = 1;
    private static int seqCounter;
    private static int seed = 42;
    private Task callback;
    private String key;
    private Context context;
    private DataCache owner;
    private String name;
    private List list;


    public SendTask(DataCache owner, String key, Context context, String name, List list, Task callback) {
        super();
        this.owner = owner;
        this.key = key;
        this.context = context;
        this.name = name;
        this.list = list;
        this.callback = callback;
    }

    // Decodes an obfuscated string by shifting, rotating and optionally reversing it
    private static String decrypt(int shift, int length, String encoded, int rotation, boolean reverse) {
        char input[] = (encoded == null) ? null : encoded.toCharArray();
        // ShiftCipherState.index, current and rotation are shared statics, so every step of the
        // decode runs under the lock.
        synchronized (ShiftCipherState.lock) {
            char output[] = new char[length];
            ShiftCipherState.index = 0;
            do {
                if (ShiftCipherState.index >= length) {
                    break;
                }
                // Each char becomes input plus shift minus seed, kept to 16 bits: with shift 10
                // and seed 42, 'z' (122) becomes 90. encoded must be at least length chars long.
                ShiftCipherState.current = input[ShiftCipherState.index];
                output[ShiftCipherState.index] = (char) (ShiftCipherState.current + shift);
                output[ShiftCipherState.index] -= seed;
                ShiftCipherState.index = ShiftCipherState.index + 1;
            } while (true);
            // The rotation moves the first rotation chars to the end: with length 5 and rotation
            // 2, ABCDE becomes CDEAB.
            if (rotation > 0) {
                ShiftCipherState.rotation = rotation;
                char copy[] = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                System.arraycopy(copy, 0, output, length - ShiftCipherState.rotation, ShiftCipherState.rotation);
                System.arraycopy(copy, ShiftCipherState.rotation, output, 0, length - ShiftCipherState.rotation);
            }
            // Reversal runs after the rotation, so ABCDE rotated by 2 and then reversed gives
            // BAEDC.
            if (reverse) {
                char reversed[] = new char[length];
                ShiftCipherState.index = 0;
                do {
                    if (ShiftCipherState.index >= length) {
                        break;
                    }
                    reversed[ShiftCipherState.index] = output[(length - ShiftCipherState.index) - 1];
                    ShiftCipherState.index++;
                } while (true);
                output = reversed;
            }
            return new String(output);
        }
    }

    @Override
    public final void run() {
        {
            // Shifts and lengths are fixed numbers offset by platform calls on constant arguments,
            // such as a ViewConfiguration value shifted right by 16 or 8.
            EventLogger.log(
                            decrypt(TextUtils.lastIndexOf("", '0', 0) + 145, 16 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            "",
                            11 - (ViewConfiguration.getTouchSlop() >> 8), true).intern(),
                            new StringBuilder()
                            .append(decrypt((android.os.Process.myTid() >> 22) + 141, (byte) KeyEvent.getModifierMetaStateMask() + 24,
                            "",
                            5 - (ViewConfiguration.getScrollDefaultDelay() >> 16), false).intern()).append(key).toString()
            );
            try {
                // Throwable is caught, so a failed send ends in the error path below instead of
                // leaving run.
                DataCache.send(owner, context, name, key, list, callback);
            } catch (Throwable ex) {
                // The ErrorEvent is run only when the owner has a reporter; without one the error
                // is still stored and reported.
                if (DataCache.getReporter(owner) != null) {
                    MainThread.runNow(new ErrorEvent(DataCache.getReporter(owner), key, Report.ReportState.ERROR));
                }

                // The error text is keyed by name, not by key.
                DataCache.getErrors(owner).put(name, ErrorUtils.describe(ex).toString());
                int shift = View.getDefaultSize(0, 0) + 144;
                // The sign of the packed position (-1, 0 or 1) is added to 16 to give the label
                // length.
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                ErrorUtils.report(
                        decrypt(shift, (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 16,
                        "",
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 11, true).intern(),
                        new StringBuilder()
                        .append(decrypt(139 - View.MeasureSpec.getMode(0), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 25,
                        "",
                        14 - View.getDefaultSize(0, 0), false).intern()).append(key).toString(),
                        ex,
                        true,
                        true,
                        true
                );
                keyCount = (seqCounter + 49) % 128;
            }
        }
    }
}
