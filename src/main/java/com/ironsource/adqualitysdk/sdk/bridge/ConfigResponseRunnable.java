/*
 * Finishes a configuration load by building a request and giving it to the core's session tracker
 * under a derived session name. The core and the loader settings are reached through the chain
 * handler, request task, load task and loader, so each run reads useCache, url and debug as they
 * were set on the ConfigLoader. The flag given at construction goes straight to
 * RequestBuilder.build. When debug is set, the tracker is started after the request is tracked.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

final class ConfigResponseRunnable extends Task {
    /**Tasks for processing configuration responses*/

    private static int shift = 121;
    /**
     * Static counters stepped modulo 128 on each run and shared by every instance of this task.
     */
    private static int flowSeed;
    private static int flowState = 1;
    private ConfigResponseHandler outer;
    /**
     * Passed unchanged as the third argument of RequestBuilder.build.
     */
    private boolean flag;

    public ConfigResponseRunnable(ConfigResponseHandler outer, boolean flag) {
        this.outer = outer;
        this.flag = flag;
    }

    ////////////////////////// Decode block ////////////////////////////////
    // Shifts every char by `offset` minus the static shift, rotates the result
    // by `rotation` chars and reverses it when `reverse` is set.
    private static String decodeText(boolean reverse, int rotation, int offset, int length, String text) {
        char[] tc = (char[]) (text != null ? text.toCharArray() : text);
        synchronized (ShiftDecodeLock.lock) {
            char[] output = new char[length];
            ShiftDecodeLock.index = 0;
            // Each output char is the input char plus offset minus shift, truncated to 16 bits.
            // With shift 121 and an offset of 229, every char rises by 108. The loop indexes text
            // by position, so text must hold at least length chars.
            while (ShiftDecodeLock.index < length) {
                ShiftDecodeLock.current = tc[ShiftDecodeLock.index];
                output[ShiftDecodeLock.index] = (char) (ShiftDecodeLock.current + offset);
                output[ShiftDecodeLock.index] -= shift;
                ShiftDecodeLock.index++;
            }
            // Left-rotates the shifted chars: with length 5 and rotation 2, abcde becomes cdeab.
            // Rotation must not exceed length, or arraycopy throws.
            if (rotation > 0) {
                ShiftDecodeLock.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                System.arraycopy(copy, 0, output, length - ShiftDecodeLock.rotation, ShiftDecodeLock.rotation);
                System.arraycopy(copy, ShiftDecodeLock.rotation, output, 0, length - ShiftDecodeLock.rotation);
            }
            // Reversal runs after rotation, and the two steps do not commute when both are
            // applied.
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecodeLock.index = 0;
                while (ShiftDecodeLock.index < length) {
                    reversed[ShiftDecodeLock.index] = output[length - ShiftDecodeLock.index - 1];
                    ShiftDecodeLock.index++;
                }
                output = reversed;
            }
            return new String(output);
        }
    }

    /**
     * Configuration Response Processing Method
     * Extracts the session tracker and hands it a request built from the cached or decoded ad string.
     */
    @Override
    public final void execute() {
        flowState = (flowSeed + 67) % 128;
        SessionTracker sessionTracker = SdkCore.getSessionTracker(outer.requestTask.loadTask.loader.core);
        String sessionId = decodeText(true, 2 - ExpandableListView.getPackedPositionChild(0L),
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 229,
                7 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), "").intern();
        // Stays null when useCache is false, so RequestBuilder.build then receives a null ad
        // string.
        String adString = null;
        if (outer.requestTask.loadTask.loader.useCache) {
            adString = outer.requestTask.loadTask.loader.url;
            // A configured url is used as it is. Only a null url falls back to the decoded
            // default.
            if (adString != null) {
                int i = flowState + 119;
                flowSeed = i % 128;
                if (i % 2 != 0) {
                    throw null;
                }
            } else {
                adString = decodeText(true, 1 - (ViewConfiguration.getPressedStateDuration() >> 16),
                        231 - TextUtils.indexOf("", "", 0), 4 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        "").intern();
                flowState = (flowSeed + 115) % 128;
            }
        }
        DataCache dataCache = SdkCore.getDataCache(outer.requestTask.loadTask.loader.core);
        new ContextHolder(SdkCore.getContext(outer.requestTask.loadTask.loader.core));
        SdkCore.getContext(outer.requestTask.loadTask.loader.core);
        // The request is tracked before the debug check, so in debug mode the tracker already
        // holds it when start is called.
        sessionTracker.track(sessionId, RequestBuilder.build(adString, dataCache, flag, SdkCore.getTimeout(outer.requestTask.loadTask.loader.core)));
        if (outer.requestTask.loadTask.loader.debug) {
            SessionTracker dbgTracker = SdkCore.getSessionTracker(outer.requestTask.loadTask.loader.core);
            dbgTracker.start();
        }
        flowState = (flowSeed + 37) % 128;
    }
}
