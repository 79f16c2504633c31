/*
 * Main-thread task that ActivityInfoCollector posts when an activity stops. It sends a decoded
 * event name to the tracker's event logger, then tracks a second decoded name together with
 * ActivityInfoCollector.getActivityInfo for the same activity. decode maps each input element
 * through the shared table and subtracts charOffset, reading the input from its last element
 * backwards. The static useByteInput and useCharInput flags choose whether bytes, chars or int
 * codes are the input, and the loop counters live in CryptoHelperM under its lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;

final class ActivityPauseReporter extends Task {
    private static int flowSeed;
    private static boolean useByteInput = true;
    private static int flowState = 1;
    private static int charOffset = 85;
    private static boolean useCharInput = true;
    private static char[] table = {};
    private ActivityInfoCollector owner; // 指向ActivityInfoCollector对象的引用
    private Activity activity; // Activity对象

    // 构造函数，用于初始化ActivityPauseReporter对象
    public ActivityPauseReporter(ActivityInfoCollector owner, Activity activity) {
        super();
        this.owner = owner;
        this.activity = activity;
    }

    // 通过查表并倒序读取输入来解码字符串
    private static String decode(String charData, int shift, int[] codes, String byteData) {
        // While useByteInput is true, the byte branch is taken and the shift is added to each
        // byte, whereas the char and int branches subtract it. Example: with three inputs,
        // output[0] comes from input[2] and output[2] from input[0].
        try {
            byte[] bytes = (byte[]) (byteData != null ? byteData.getBytes("") : byteData);
            char[] chars = (char[]) (charData != null ? charData.toCharArray() : charData);
            String result;
            synchronized (CryptoHelperM.lock) {
                char[] lookup = table;
                int offset = charOffset;
                if (useByteInput) {
                    char[] output = new char[CryptoHelperM.length = bytes.length];
                    CryptoHelperM.index = 0;
                    while (CryptoHelperM.index < CryptoHelperM.length) {
                        int position = CryptoHelperM.index;
                        output[position] = (char) (lookup[bytes[CryptoHelperM.length - 1 - position] + shift] - offset);
                        CryptoHelperM.index = position + 1;
                    }
                    return new String(output);
                }
                if (useCharInput) {
                    char[] output = new char[CryptoHelperM.length = chars.length];
                    CryptoHelperM.index = 0;
                    while (CryptoHelperM.index < CryptoHelperM.length) {
                        int position = CryptoHelperM.index;
                        output[position] = (char) (lookup[chars[CryptoHelperM.length - 1 - position] - shift] - offset);
                        CryptoHelperM.index = position + 1;
                    }
                    return new String(output);
                }
                char[] output = new char[CryptoHelperM.length = codes.length];
                CryptoHelperM.index = 0;
                while (CryptoHelperM.index < CryptoHelperM.length) {
                    int position = CryptoHelperM.index;
                    output[position] = (char) (lookup[codes[CryptoHelperM.length - 1 - position] - shift] - offset);
                    CryptoHelperM.index = position + 1;
                }
                result = new String(output);
            }
            return result;
        } catch (Throwable thrown) {
            // Checked exceptions from getBytes are rethrown unchecked through sneakyThrow, so
            // decode declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The event logger call comes first, and getActivityInfo is only evaluated when the arguments
     * for track are built.
     */
    @Override
    public final void run() {
        flowState = (flowSeed + 107) % 128;
        // 获取事件记录器并发送事件
        SessionTracker.getEventLogger(owner.tracker)
                .onEvent(decode(null, 127 - Gravity.getAbsoluteGravity(0, 0), null, "").intern());
        // 获取活动信息并添加到追踪器
        owner.tracker.track(decode(null, KeyEvent.normalizeMetaState(0) + 127, null, "").intern(),
                ActivityInfoCollector.getActivityInfo(activity));
        int next = flowSeed + 119;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * T is inferred as RuntimeException, so a checked Throwable can be thrown without a throws
     * clause; the return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
