package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;

final class ConfigRequestTask extends Task {
    /**Configuration request tasks*/

    private static int count = 1;
    private static int errorState;
    private static char[] state = {};
    private static long seed = 3711244186366346526L;
    final ConfigLoadTask loadTask;

    public ConfigRequestTask(ConfigLoadTask outer) {
        this.loadTask = outer;
    }

    ////////////////////////// Decode block ////////////////////////////////
    // XOR-decrypts chars of the static table using the seed, the position and the key.
    private static String decodeChars(char key, int start, int length) {
        synchronized (XorDecodeLock.lock) {
            char[] output = new char[length];
            XorDecodeLock.index = 0;
            while (XorDecodeLock.index < length) {
                output[XorDecodeLock.index] = (char) (state[start + XorDecodeLock.index] ^ XorDecodeLock.index * seed ^ key);
                XorDecodeLock.index++;
            }
            return new String(output);
        }
    }

    /**
     * Method for executing a configuration request
     * Sends the configuration request with a response handler
     */
    @Override
    public final void execute() {
        SdkCore.getConfigRequestor(loadTask.loader.core)
                .request(decodeChars((char) (45782 - Color.blue(0)), -1 - TextUtils.lastIndexOf("", '0', 0, 0),
                14 - (android.os.Process.myPid() >> 22)).intern(), new ConfigResponseHandler(this));
        int i = count + 105;
        errorState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }
}
