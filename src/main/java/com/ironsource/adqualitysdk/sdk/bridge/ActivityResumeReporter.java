/*
 * Main-thread task that ActivityInfoCollector posts when an activity starts. It sends a decoded
 * event name to the tracker's event logger and then tracks another decoded name with the
 * activity's info JSON. Its decode uses the same four-character-seed XOR as ActivityInfoCollector,
 * but it is keyed with this class's own cipherKey, so the two are not interchangeable.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewConfiguration;

final class ActivityResumeReporter extends Task {
    private static int flowSeed;
    private static int flowState = 1;
    private static long cipherKey = 3742823802152323135L;
    private ActivityInfoCollector owner; // 指向ActivityInfoCollector对象的引用
    private Activity activity; // Activity对象

    // 构造函数，用于初始化ActivityResumeReporter对象
    public ActivityResumeReporter(ActivityInfoCollector owner, Activity activity) {
        super();
        this.owner = owner;
        this.activity = activity;
    }

    // 以密钥异或解码字符串，前4个字符为种子
    private static String decode(String data, int variant) {
        char[] chars = (char[]) (data != null ? data.toCharArray() : data);
        synchronized (CharDecoderA.lock) {
            // prepare receives this class's key and the variant, and the loop then rewrites the
            // buffer in place from index 4 while CharDecoderA.lock is held.
            char[] buffer = CharDecoderA.prepare(cipherKey, chars, variant);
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
    public final void run() {
        flowState = (flowSeed + 95) % 128;
        // 获取事件记录器并发送事件
        SessionTracker.getEventLogger(owner.tracker)
                .onEvent(decode("", -TextUtils.indexOf("", '0', 0, 0)).intern());
        // 获取活动信息并添加到追踪器
        owner.tracker.track(decode("", 1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(),
                ActivityInfoCollector.getActivityInfo(activity));
        flowSeed = (flowState + 7) % 128;
    }
}
