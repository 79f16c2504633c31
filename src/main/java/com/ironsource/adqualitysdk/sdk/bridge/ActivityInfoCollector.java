/*
 * Reacts to activity start and stop callbacks by posting a reporter task to the main thread, and
 * supplies those reporters with a JSON object holding the activity's class name under a decoded
 * key. getActivityInfo delegates to buildActivityInfo, which catches a JSONException from the put
 * and logs it as a warning instead of letting it propagate. decode XORs each character after the
 * first four with one of those four seed characters and with its position multiplied by cipherKey,
 * holding CharDecoderA.lock because that helper's index and pos fields are shared by every decoder
 * that uses it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityInfoCollector implements ActivityCallbacks {
    private static int flowSeed;
    private static int flowState = 1;
    private static long cipherKey = 8093892175527280894L;

    /**
     * The reporter tasks read this to reach the event logger and the track call.
     */
    final SessionTracker tracker;

    public ActivityInfoCollector(SessionTracker tracker) {
        this.tracker = tracker;
    }

    public static JSONObject getActivityInfo(Activity activity) {
        flowState = (flowSeed + 25) % 128;
        JSONObject activityInfo = buildActivityInfo(activity);
        int next = flowSeed + 13;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return activityInfo;
    }

    /**
     * Returns the object even when the put fails, so the object is then empty rather than null.
     */
    private static JSONObject buildActivityInfo(Activity activity) {
        JSONObject activityInfo = new JSONObject();
        try {
            activityInfo.put(decode("", ViewConfiguration.getEdgeSlop() >> 16).intern(), activity.getClass().getName());
        } catch (JSONException e) {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            EventLogger.logWarning(decode("",
                    packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1).intern(),
                    decode("", TextUtils.indexOf("", "", 0)).intern());
        }
        flowState = (flowSeed + 115) % 128;
        return activityInfo;
    }

    // 以密钥异或解码字符串，前4个字符为种子
    private static String decode(String data, int variant) {
        char[] chars = (char[]) (data != null ? data.toCharArray() : data);
        synchronized (CharDecoderA.lock) {
            char[] buffer = CharDecoderA.prepare(cipherKey, chars, variant);
            // Output starts after the four seed characters, which only act as the per-slot key
            // picked by index % 4.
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
    public final void onActivityStarted(Activity activity) {
        // Start posts an ActivityResumeReporter and stop posts an ActivityPauseReporter, and both
        // run through MainThread.execute.
        MainThread.execute(new ActivityResumeReporter(this, activity));
        flowState = (flowSeed + 37) % 128;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        MainThread.execute(new ActivityPauseReporter(this, activity));
        int next = flowSeed + 71;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }
}
