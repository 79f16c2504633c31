/*
 * Runs on the handler thread after fetchStatus posts it. It decodes a short path from maskChars
 * and sends a request for that URL through the loader's executor. It then posts the integer result
 * to the listener on the main thread through ErrorCallbackTask.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.ViewConfiguration;

final class StatusTask extends Task {
    private DataLoader owner;

    final DataLoader.ErrorListener listener;

    private static int lastIndex = 1;

    private static char[] maskChars = {'*'};
    private static int prevIndex = 0;

    private static long maskKey = -1280978568986009214L;

    // Decodes an obfuscated string from maskChars with the shared cipher state
    private static String decodeChars(char keyByte, int length, int offset) {
        synchronized (CharCipherState.lock) {
            char[] output = new char[length];
            CharCipherState.index = 0;
            while (CharCipherState.index < length) {
                int position = CharCipherState.index;
                output[position] = (char) (maskChars[offset + position] ^ position * maskKey ^ keyByte);
                CharCipherState.index = position + 1;
            }
            return new String(output);
        }
    }

    public StatusTask(DataLoader owner, DataLoader.ErrorListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        // The length argument is 1 - Color.argb(0, 0, 0, 0), which is 1 - 0 = 1, so one char is
        // decoded.
        String statusPath =
                decodeChars(
                        (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                        1 - Color.argb(0, 0, 0, 0),
                        ViewConfiguration.getDoubleTapTimeout() >> 16
                ).intern();

        int result = DataLoader.getExecutor(owner)
                .request(DataLoader.resolveUrl(owner, statusPath));

        // The request runs on this background thread, and only the callback moves to the main
        // thread.
        MainThread.runOnMain(new ErrorCallbackTask(this, result));

        prevIndex = (lastIndex + 55) % 128;
    }
}
