/*
 * Completion task created by ReportEventHandler. run marks the tracker as reporting, then runs the
 * handler's nextTask if there is one, logging any Exception from it through
 * ErrorUtils.logException with two decoded strings. decode copies a slice of the static table and
 * applies, in order, a bit-flag step, a left rotation, an optional reversal and a subtraction of
 * the shift.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ReportTask extends Task {
    private static int flowState = 1;
    private static int flowSeed;
    private static char[] table = {};

    private ReportEventHandler owner;

    public ReportTask(ReportEventHandler owner) {
        super();
        this.owner = owner;

    }

    // 从字符表截取后按位标志、旋转、反转与偏移进行解码
    private static String decode(String flags, boolean reverse, int[] params) {
        // params holds start, length, shift and rotation in that order, and start plus length must
        // lie within table or arraycopy throws.
        try {
            byte[] bits = (byte[]) (flags != null ? flags.getBytes("") : flags);
            String result;
            synchronized (ByteDecoder.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = table;
                char[] buffer = new char[length];
                System.arraycopy(source, start, buffer, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    ByteDecoder.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = ByteDecoder.index;
                        if (index >= length) {
                            break;
                        }
                        // Each output char is twice the buffer char minus the previous output,
                        // plus one when the flag byte is 1. Example: buffer 5, previous 0 and flag
                        // 1 give 11; the next buffer 6 with flag 0 gives 12 - 11 = 1.
                        if (bits[index] == 1) {
                            decoded[index] = (char) ((buffer[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((buffer[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        ByteDecoder.index = index;
                    }
                    buffer = decoded;
                }
                // Rotation by r moves the first r chars to the end. Example: length 5 and rotation
                // 2 turn abcde into cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(buffer, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, buffer, split, rotation);
                    System.arraycopy(copy, rotation, buffer, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    ByteDecoder.index = 0;
                    while (true) {
                        int index = ByteDecoder.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = buffer[length - index - 1];
                        index++;
                        ByteDecoder.index = index;
                    }
                    buffer = reversed;
                }
                if (shift > 0) {
                    ByteDecoder.index = 0;
                    while (true) {
                        int index = ByteDecoder.index;
                        if (index >= length) {
                            break;
                        }
                        buffer[index] -= params[2];
                        index++;
                        ByteDecoder.index = index;
                    }
                }
                result = new String(buffer);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override

    public final void run() {

        // Marking comes first, so the tracker is flagged even when nextTask is absent or throws.
        SessionTracker.markReporting(owner.tracker);

        Task nt = owner.nextTask;

        if (nt != null) {
            int next = flowSeed + 25;
            flowState = next % 128;
            int parity = next % 2;

            try {
                nt.run();
                if (parity != 0) {
                    return;
                }
                throw null;
            } catch (Exception ex) {
                // Caught exceptions are logged rather than rethrown, so a failing nextTask does
                // not escape this task.
                ErrorUtils.logException(decode("", true, new int[]{}).intern(),
                        decode("", false, new int[]{}).intern(), ex, false, false, true);
            }

        }

        int last = flowState + 39;
        flowSeed = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
