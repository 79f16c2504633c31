/*
 * Listens to activity lifecycle callbacks and turns each into a named event for the owning
 * CallContext. Most callbacks first check CallContext.isTracked against trackedActivities, but
 * onActivityShown and onActivityHidden dispatch for any activity. Each callback decodes its event
 * name, wraps the activity (and the bundle, where there is one) in a list and calls dispatchAll.
 * dispatchAll notifies the owner at once through report and also posts a
 * TrackedActivityReportTask, which repeats the notification from the main thread through
 * reportFrom. The static counters cursor and phase are updated mod 128 on most paths, and their
 * parity chooses between branches.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class TrackedActivityReporter extends ActivityLifecycleAdapter {
    /**
     * cursor and phase are shared by every instance and thread without locking; apart from the
     * flag built in reportFrom, they only steer branches through their parity.
     */
    private static int cursor;
    private static int phase = 1;
    /**
     * longKey is the running key of decodeString. decodeInts works on a clone of intKeys, so the
     * static array stays unchanged.
     */
    private static long longKey = -2301496079368784551L;
    private static int[] intKeys = new int[0];
    private CallContext owner;
    /**
     * Passed to CallContext.isTracked to decide which activities produce events.
     */
    private List trackedActivities;

    public TrackedActivityReporter(CallContext owner, List trackedActivities) {
        super();
        this.owner = owner;
        this.trackedActivities = trackedActivities;
    }

    /**
     * Dispatches a list holding just the activity.
     */
    private void dispatchActivity(String name, Activity activity) {
        cursor = (phase + 91) % 128;
        dispatchAll(name, Collections.singletonList(activity));
        int step = phase + 105;
        cursor = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Notifies the owner with the value of b.o over a fresh StringBuilder, a decoded prefix and
     * name. flag passes straight through, and the fourth argument here is always false.
     */
    private void report(String name, boolean flag, List<Object> list) {
        CallContext.notifyEvent(owner,
                com.bytedance.sdk.openadsdk.api.init.b.o(new StringBuilder(), decodeString("",
                        1 - (ViewConfiguration.getEdgeSlop() >> 16)), name), flag, false, list);
        phase = (cursor + 85) % 128;
    }

    /**
     * The static entry point used by TrackedActivityReportTask. The flag given to report is
     * whether cursor + 107 is even: cursor 1 gives 108, so the flag is true.
     */
    public static void reportFrom(TrackedActivityReporter outer, String name, List list) {
        int step = cursor + 107;
        phase = step % 128;
        outer.report(name, step % 2 == 0, list);
    }

    /**
     * An odd step builds a five-slot list with the bundle first, the activity second and three
     * nulls. An even step builds [activity, bundle]. With phase 1 the step is 64, so the owner
     * receives [activity, bundle].
     */
    private void dispatchWithBundle(String name, Activity activity, Bundle bundle) {
        int step = phase + 63;
        cursor = step % 128;
        List list;
        if (step % 2 != 0) {
            Object[] args = new Object[5];
            args[1] = activity;
            args[0] = bundle;
            list = Arrays.asList(args);
        } else {
            list = Arrays.asList(activity, bundle);
        }
        dispatchAll(name, list);
        cursor = (phase + 43) % 128;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        cursor = (phase + 101) % 128;
        // Only tracked activities are dispatched; the counter update above runs either way.
        if (CallContext.isTracked(activity, trackedActivities)) {
            cursor = (phase + 91) % 128;
            dispatchWithBundle(decodeString("",
                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 1).intern(), activity, bundle);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        cursor = (phase + 85) % 128;
        if (CallContext.isTracked(activity, trackedActivities)) {
            cursor = (phase + 105) % 128;
            dispatchActivity(decodeString("",
                    1 - TextUtils.indexOf("", "", 0, 0)).intern(), activity);
            cursor = (phase + 95) % 128;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Untracked activities return here, before any counter changes.
        if (!CallContext.isTracked(activity, trackedActivities)) {
            return;
        }
        cursor = (phase + 17) % 128;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // The sign of the zoom-controls timeout (-1, 0 or 1) becomes the seed.
        dispatchActivity(decodeString("",
                zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1).intern(), activity);
        phase = (cursor + 55) % 128;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (CallContext.isTracked(activity, trackedActivities)) {
            int step = phase + 67;
            cursor = step % 128;
            String name;
            // Both branches decode the same input and differ only in the seed argument, chosen by
            // the parity of phase + 67. The phase update after the if block also runs for
            // untracked activities.
            if (step % 2 != 0) {
                KeyEvent.getDeadChar(1, 1);
                name = decodeString("", 0);
            } else {
                name = decodeString("", KeyEvent.getDeadChar(0, 0) + 1);
            }
            dispatchActivity(name.intern(), activity);
        }
        phase = (cursor + 113) % 128;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        int step = phase + 119;
        cursor = step % 128;
        if (step % 2 != 0) {
            CallContext.isTracked(activity, trackedActivities);
            throw null;
        }
        // The bundle travels with the activity through dispatchWithBundle.
        if (CallContext.isTracked(activity, trackedActivities)) {
            dispatchWithBundle(decodeInts(new int[]{},
                    (android.os.Process.getThreadPriority(0) + 20 >> 6) + 27).intern(), activity, bundle);
            phase = (cursor + 91) % 128;
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (CallContext.isTracked(activity, trackedActivities)) {
            int step = cursor + 35;
            phase = step % 128;
            int parity = step % 2;
            int[] encoded = {};
            // The parity of cursor + 35 decides which length is passed to decodeInts.
            dispatchActivity((parity == 0
                    ? decodeInts(encoded, 81 >>> TextUtils.indexOf("", 'l'))
                    : decodeInts(encoded, 16 - TextUtils.indexOf("", '0'))).intern(), activity);
        }
        cursor = (phase + 27) % 128;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        cursor = (phase + 25) % 128;
        // The cursor update above and the counter step below run whether or not the activity is
        // tracked.
        if (CallContext.isTracked(activity, trackedActivities)) {
            int step = cursor + 1;
            phase = step % 128;
            dispatchActivity((step % 2 == 0
                    ? decodeString("", View.MeasureSpec.getSize(1) + 1)
                    : decodeString("", 1 - View.MeasureSpec.getSize(0))).intern(), activity);
        }
        int step = phase + 67;
        cursor = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void onActivityShown(Activity activity) {
        // Shown events are dispatched without an isTracked check.
        int step = cursor + 95;
        phase = step % 128;
        String name;
        if (step % 2 == 0) {
            Color.green(1);
            name = decodeString("", 0);
        } else {
            name = decodeString("", 1 -
                    Color.green(0));
        }
        dispatchActivity(name.intern(), activity);
    }

    /**
     * Reports at once with the flag true, then posts the same name and list so that reportFrom
     * reports again from the main thread, where the flag comes from the counters.
     */
    private void dispatchAll(String name, List<Object> list) {
        report(name, true, list);
        MainThread.post(new TrackedActivityReportTask(this, name, list));
        int step = cursor + 109;
        phase = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string.
    private static String decodeString(String input, int seed) {
        // LongCipherState.index and position are shared statics, so decoding runs under the lock.
        // The first four chars of the array from prepare serve as a key block and are left out of
        // the result. Each later char is XORed with the key char at its index mod 4 and with
        // position times longKey, cut to 16 bits; at index 5, for example, position is 1 and the
        // low 16 bits of longKey apply.
        char[] chars = (char[]) (input != null ? input.toCharArray() : input);
        synchronized (LongCipherState.lock) {
            char[] decoded = LongCipherState.prepare(longKey, chars, seed);
            LongCipherState.index = 4;
            while (true) {
                int current = LongCipherState.index;
                if (current >= decoded.length) {
                    return new String(decoded, 4, decoded.length - 4);
                }
                int position = LongCipherState.position = current - 4;
                decoded[current] = (char) (decoded[current] ^ decoded[current % 4] ^ position * longKey);
                current++;
                LongCipherState.index = current;
            }
        }
    }

    @Override
    public final void onActivityHidden(Activity activity) {
        phase = (cursor + 99) % 128;
        dispatchActivity(decodeString("",
                -TextUtils.indexOf("", '0', 0)).intern(), activity);
        int step = cursor + 13;
        phase = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string stored as 32-bit blocks.
    private static String decodeInts(int[] source, int length) {
        // Decodes two source ints per step as a 64-bit block. Each int is split into high and low
        // chars and joined back into the left and right halves. The halves go through sixteen
        // rounds, each using keys 0 to 15 in turn, and are then swapped and XORed with keys 16 and
        // 17. reverseKeys is applied to the clone before and after each block.
        synchronized (BlockCipherState.lock) {
            char[] chars = new char[4];
            char[] dest = new char[source.length << 1];
            int[] keys = intKeys.clone();
            BlockCipherState.index = 0;
            while (true) {
                int currentIndex = BlockCipherState.index;
                if (currentIndex >= source.length) {
                    return new String(dest, 0, length);
                }
                int word = source[currentIndex];
                char high = chars[0] = (char) (word >> 16);
                char low = chars[1] = (char) word;
                char nextHigh = chars[2] = (char) (source[currentIndex + 1] >> 16);
                currentIndex++;
                char nextLow = chars[3] = (char) source[currentIndex];
                BlockCipherState.left = (high << 16) + low;
                BlockCipherState.right = (nextHigh << 16) + nextLow;
                BlockCipherState.reverseKeys(keys);
                for (int round = 0; round < 16; round++) {
                    int mixed = BlockCipherState.roundFunction(BlockCipherState.left ^= keys[round]) ^ BlockCipherState.right;
                    int previousLeft = BlockCipherState.left;
                    BlockCipherState.left = mixed;
                    BlockCipherState.right = previousLeft;
                }
                int swapLeft = BlockCipherState.left;
                int swapRight = BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swapLeft;
                int outRight = swapLeft ^ keys[16];
                BlockCipherState.right = outRight;
                int outLeft = swapRight ^ keys[17];
                BlockCipherState.left = outLeft;
                chars[0] = (char) (outLeft >>> 16);
                chars[1] = (char) outLeft;
                chars[2] = (char) (outRight >>> 16);
                chars[3] = (char) outRight;
                BlockCipherState.reverseKeys(keys);
                int blockIndex = BlockCipherState.index;
                dest[blockIndex << 1] = chars[0];
                dest[(blockIndex << 1) + 1] = chars[1];
                dest[(blockIndex << 1) + 2] = chars[2];
                dest[(blockIndex << 1) + 3] = chars[3];
                // The index moves by two ints, and the output offset is twice the index, so each
                // step fills four chars: index 2 writes dest 4 to 7.
                BlockCipherState.index = blockIndex + 2;
            }
        }
    }
}
