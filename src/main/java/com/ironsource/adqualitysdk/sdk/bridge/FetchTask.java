/*
 * Runs on the handler thread after fetchList posts it. It decodes a path, asks the loader's
 * executor to fetch that URL for the page, and gets back a map whose values are JSON strings. Each
 * value becomes an EventRecord made from one nested object and one optional string field. A value
 * that fails to parse is logged through EventLogger and skipped, so one bad item does not drop the
 * rest. The finished list reaches the listener on the main thread through ResultTask. If the task
 * fails, onFailure sends an empty list through EmptyResultTask.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class FetchTask extends Task {

    /**
     * Package-visible so that ResultTask and EmptyResultTask can call it from the main thread.
     */
    final DataLoader.ListListener listener;

    private int pageIndex;
    private static long xorKey = -610523385521394043L;
    private static int lastIndex = 0;
    private static int prevIndex = 1;

    private DataLoader owner;

    public FetchTask(DataLoader owner, int pageIndex, DataLoader.ListListener listener) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        // Filled by the loop and handed over whole, so the listener never sees a partial list.
        List<EventRecord> records = new ArrayList<EventRecord>();
        String url = decodeString("", (ViewConfiguration.getTapTimeout() >> 16) + 29243).intern();
        // The decoded path is appended to baseUrl first, then the executor fetches that URL for
        // the stored page index.
        Map<String, String> result = DataLoader.getExecutor(owner)
                .fetch(
                        DataLoader.resolveUrl(owner, url),
                        pageIndex
                );

        // Only the map's values are used, and record order follows the map's iteration order.
        Iterator<String> stringStringIterator = result.values().iterator();
        prevIndex = (lastIndex + 13) % 128;
        while (stringStringIterator.hasNext()) {
            String val = stringStringIterator.next();
            try {
                // With org.json, getJSONObject throws when the nested object is missing or
                // malformed, while optString gives an empty string when its field is absent.
                JSONObject jsonObject = new JSONObject(val);
                records.add(
                        new EventRecord(
                                jsonObject.getJSONObject(
                                        decodeString("", TextUtils.lastIndexOf("", '0', 0, 0) + 16008).intern()
                                ),
                                jsonObject.optString(
                                        decodeString("", 62383 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern()
                                )
                        )
                );
            } catch (Exception e) {
                // Any failure for this item is logged with the raw value and the flag true, and
                // the loop moves on to the next value.
                EventLogger.log(
                        DataLoader.getBody(owner),
                        decodeString("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 61979).intern(),
                        com.bytedance.sdk.openadsdk.api.init.b.o(
                                new StringBuilder(),
                                decodeString("", 21210 - MotionEvent.axisFromString("")),
                                val
                        ),
                        true
                );
            }
        }
        // Posts the list even when it is empty, so every completed fetch answers the listener.
        MainThread.runOnMain(new ResultTask(this, records));
    }

    @Override
    public final void onFailure(Throwable error) throws UnsupportedEncodingException {
        // Runs the base failure handling first, then gives the listener an empty list so it still
        // gets an answer.
        super.onFailure(error);
        MainThread.runOnMain(new EmptyResultTask(this));
        prevIndex = (lastIndex + 87) % 128;
    }

    // Decodes an obfuscated string with the shared cipher state
    private static String decodeString(String code, int mask) {
        char[] chars = code != null ? code.toCharArray() : null;
        synchronized (CipherState.lock) {
            CipherState.mask = mask;
            char[] resultArray = new char[chars.length];
            CipherState.index = 0;
            while (CipherState.index < chars.length) {
                int position = CipherState.index;
                resultArray[position] = (char) (chars[position] ^ CipherState.mask * position ^ xorKey);
                CipherState.index++;
            }
            return new String(resultArray);
        }
    }
}
