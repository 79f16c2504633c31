package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

final class ResponseCallback implements ResponseListener {

    final EventGeneratedHandler parent;
    private static int flowSeed;
    private static long cipherKey = 825120361375802077L;
    private static int flowState = 1;

    /**
     * Instantiates a new Response callback.
     *
     * @param parent The parent instance
     */
    public ResponseCallback(EventGeneratedHandler parent) {
        this.parent = parent;
    }

    // 以密钥异或解码字符串，前4个字符为种子
    private static String decode(String data, int variant) {
        char[] chars = (char[]) (data != null ? data.toCharArray() : data);
        synchronized (CharDecoderA.lock) {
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

    /**
     * Called when a callback is received.
     * @param adResponse the ad response
     * @param rawData the raw data
     */
    @Override
    public final void onReport(AdResponse adResponse, String rawData) {
        MainThread.executeLater(new ResponseMessageTask(this, adResponse, rawData));
        flowSeed = (flowState + 43) % 128;
    }

    /**
     * Handles the response of the server.
     * @param response The server response
     */
    @Override
    public final void onResponse(AdResponse response) {
        final int statusCode = response.getResponse().getCode(); // Status code of the response
        final String message = response.getResponse().getBody(); // Response body

        // If the status code is between 200 and 299, it is a successful response
        if (statusCode >= 200 && statusCode <= 299) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            EventLogger.log(decode("", zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1).intern(),
                    decode("", -TextUtils.lastIndexOf("", '0', 0, 0)).intern(), parent.requestArray);

            // Remove all items from the cache that were part of this request
            for (AdItem adItem : (List<AdItem>) parent.items) {
                SessionTracker.getItemCache(parent.host).remove(adItem.getKey());
            }

            MainThread.executeLater(new ResponseStoreTask(this, response));
            return;
        } else if (statusCode == 403) {
            synchronized (parent.host) {
                for (UiHandler.Listener listener : (List<UiHandler.Listener>) SessionTracker.getPendingListeners(parent.host)) {
                    MainThread.executeLater(new DeviceBlockTask(listener));
                }
            }
        } else {
            EventLogger.log(decode("", 1 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
                    decode("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1).intern() + statusCode
                            + decode("", -TextUtils.lastIndexOf("", '0', 0, 0)).intern() + message);
        }

        MainThread.executeLater(new ResponseLogTask(this, response, statusCode, message));
    }
}
