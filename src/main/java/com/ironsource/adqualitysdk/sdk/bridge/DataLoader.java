/*
 * Holds a base URL, a payload string and a UiHandler, and offers four public entry points that
 * each post a Task to UiHandler.handler(), so the work runs later on that handler's thread instead
 * of in the caller. Those tasks are separate classes, so they reach this loader's private state
 * through the static accessors resolveUrl, getExecutor, getTimeout, getBody and resolvePath. The
 * static counters lastIndex and prevIndex are shared by every instance and rewritten by most
 * methods. decodeString turns encoded constants into text while holding a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

public final class DataLoader {
    /**
     * Shared by all instances; every update takes a sum modulo 128, so both counters stay in
     * 0..127 (lastIndex 1 plus 73 gives prevIndex 74).
     */
    private static int lastIndex = 1;

    /**
     * XORed into every decoded character, and the char cast keeps only its low 16 bits.
     */
    private static long xorKey = -5599518217736591860L;
    private static int prevIndex = 0;

    /**
     * Appended after a decoded prefix in buildBody to form the text passed to EventLogger.log.
     */
    private final String payload;
    /**
     * Handed to tasks through getExecutor; they call its fetch, request and store methods.
     */
    private final UiHandler executor;
    /**
     * Prefix for every URL that appendPath builds.
     */
    private final String baseUrl;
    /**
     * ValidateTask compares the status request's result to this value and saves the record only
     * when the result is at most 10000.
     */
    private final int timeout = 10000;

    public DataLoader(String payload, String baseUrl, UiHandler executor) {
        this.baseUrl = baseUrl;
        this.payload = payload;
        this.executor = executor;
    }

    /**
     * FetchTask fills this through ResultTask, or passes an empty list through EmptyResultTask
     * when fetching fails, and either one runs on the main thread.
     */
    public interface ListListener {
        void onResult(List<EventRecord> records);
    }

    /**
     * Despite the name, it receives whatever integer the executor's status request returns,
     * delivered on the main thread by ErrorCallbackTask.
     */
    public interface ErrorListener {
        void onError(int errorCode);
    }

    /**
     * The page number goes to FetchTask unchanged, and FetchTask passes it to the executor's fetch
     * call.
     */
    public final void fetchList(int page, ListListener listener) {
        UiHandler.handler().post(new FetchTask(this, page, listener));
        int next = lastIndex + 23;
        prevIndex = next % 128;
        if (next % 2 != 0) {
            // throws ArithmeticException on an odd counter
            int crash = 97 / 0;
        }
    }

    public final void fetchStatus(ErrorListener listener) {
        android.os.Handler handler = UiHandler.handler();
        StatusTask localStatusTask = new StatusTask(this, listener);
        handler.post(localStatusTask);
        prevIndex = (lastIndex + 73) % 128;
    }

    /**
     * ValidateTask checks the status, stores the record when its path is non-empty, and then posts
     * onSave to the main thread, skipping it when it is null.
     */
    public final void sendValidated(EventRecord record, Task onSave) {
        UiHandler.handler().post(new ValidateTask(this, record, onSave));
        prevIndex = (lastIndex + 107) % 128;
    }

    public final void reportEvent(EventRecord record) {
        UiHandler.handler().post(new EventReportTask(this, record));
        lastIndex = (prevIndex + 17) % 128;
    }

    /**
     * Builds the first argument of each EventLogger.log call from a decoded prefix plus payload,
     * combined by a helper call with a second decoded string that is not interned.
     */
    private String buildBody() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(decodeString("", 25589 - Drawable.resolveOpacity(0, 0)).intern());
        stringBuilder.append(payload);
        String result = com.bytedance.sdk.openadsdk.api.init.b.n(
                decodeString("", 58379 - View.combineMeasuredStates(0, 0)), stringBuilder);
        lastIndex = (prevIndex + 13) % 128;
        return result;
    }

    /**
     * Joins the two strings with no separator, so any slash must already be in baseUrl or in path
     * ("base" and "list" give "baselist").
     */
    private String appendPath(String path) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(baseUrl);
        stringBuilder.append(path);
        String result = stringBuilder.toString();
        lastIndex = (prevIndex + 57) % 128;
        return result;
    }

    private String buildPath(EventRecord record) {
        int next = lastIndex + 75;
        prevIndex = next % 128;
        int parity = next % 2;
        String type = record.getPath();
        if (parity != 0) {
            appendPath(type);
            throw null;
        }
        return appendPath(type);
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

    /**
     * Lets tasks in other classes build a full URL from a path.
     */
    public static String resolveUrl(DataLoader loader, String path) {
        prevIndex = (lastIndex + 13) % 128;
        String result = loader.appendPath(path);
        int next = prevIndex + 35;
        lastIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    public static int getTimeout(DataLoader loader) {
        prevIndex = (lastIndex + 91) % 128;
        return loader.timeout;
    }

    /**
     * Gives tasks the executor they use for network and storage calls.
     */
    public static UiHandler getExecutor(DataLoader loader) {
        int index = prevIndex;
        lastIndex = (index + 111) % 128;
        UiHandler result = loader.executor;
        int next = index + 41;
        lastIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    public static String getBody(DataLoader loader) {
        lastIndex = (prevIndex + 103) % 128;
        String result = loader.buildBody();
        int next = lastIndex + 53;
        prevIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Produces the baseUrl-prefixed path of the record, which ValidateTask uses as the store key.
     */
    public static String resolvePath(DataLoader loader, EventRecord record) {
        int next = lastIndex + 95;
        prevIndex = next % 128;
        if (next % 2 != 0) {
            loader.buildPath(record);
            throw null;
        }
        String type = loader.buildPath(record);
        prevIndex = (lastIndex + 9) % 128;
        return type;
    }

    /**
     * Wraps a JSON item in an EventRecord through its one-argument constructor.
     */
    public static EventRecord parseEvent(JSONObject item) {
        EventRecord record = new EventRecord(item);
        prevIndex = (lastIndex + 115) % 128;
        return record;
    }
}
