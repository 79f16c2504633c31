package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;

final class InitErrorCallback implements SdkManager.Callback {
    /**A callback class in case there is an error initializing the SDK*/

    private static int flowState = 1;
    private static char gridSize = '\u0005';
    private static int flowSeed;
    private static char[] table = {};
    private ConfigCheckOuter outer;

    public InitErrorCallback(ConfigCheckOuter outer) {
        this.outer = outer;
    }

    ////////////////////////// Decode block ////////////////////////////////
    // Decodes char pairs through a square table of gridSize columns: equal chars
    // only lose the pad, same column or same row shift by one, otherwise the columns swap.
    // A trailing odd char only loses the pad.
    private static String decodeBlocks(String text, byte pad, int length) {
        char[] tc = (char[]) (text != null ? text.toCharArray() : text);
        String result;
        synchronized (PairDecodeLock.lock) {
            char[] grid = table;
            char size = gridSize;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (tc[length] - pad);
            }
            if (length > 1) {
                PairDecodeLock.index = 0;
                while (PairDecodeLock.index < length) {
                    PairDecodeLock.first = tc[PairDecodeLock.index];
                    PairDecodeLock.second = tc[PairDecodeLock.index + 1];
                    if (PairDecodeLock.first == PairDecodeLock.second) {
                        output[PairDecodeLock.index] = (char) (PairDecodeLock.first - pad);
                        output[PairDecodeLock.index + 1] = (char) (PairDecodeLock.second - pad);
                    } else {
                        PairDecodeLock.firstRow = PairDecodeLock.first / size;
                        PairDecodeLock.firstCol = PairDecodeLock.first % size;
                        PairDecodeLock.secondRow = PairDecodeLock.second / size;
                        PairDecodeLock.secondCol = PairDecodeLock.second % size;
                        if (PairDecodeLock.firstCol == PairDecodeLock.secondCol) {
                            PairDecodeLock.firstRow = com.bytedance.sdk.openadsdk.api.init.b.A(PairDecodeLock.firstRow, size, 1, size);
                            PairDecodeLock.secondRow = com.bytedance.sdk.openadsdk.api.init.b.A(PairDecodeLock.secondRow, size, 1, size);
                            output[PairDecodeLock.index] = grid[PairDecodeLock.firstRow * size + PairDecodeLock.firstCol];
                            output[PairDecodeLock.index + 1] = grid[PairDecodeLock.secondRow * size + PairDecodeLock.secondCol];
                        } else if (PairDecodeLock.firstRow == PairDecodeLock.secondRow) {
                            PairDecodeLock.firstCol = com.bytedance.sdk.openadsdk.api.init.b.A(PairDecodeLock.firstCol, size, 1, size);
                            PairDecodeLock.secondCol = com.bytedance.sdk.openadsdk.api.init.b.A(PairDecodeLock.secondCol, size, 1, size);
                            output[PairDecodeLock.index] = grid[PairDecodeLock.firstRow * size + PairDecodeLock.firstCol];
                            output[PairDecodeLock.index + 1] = grid[PairDecodeLock.secondRow * size + PairDecodeLock.secondCol];
                        } else {
                            output[PairDecodeLock.index] = grid[PairDecodeLock.firstRow * size + PairDecodeLock.secondCol];
                            output[PairDecodeLock.index + 1] = grid[PairDecodeLock.secondRow * size + PairDecodeLock.firstCol];
                        }
                    }
                    PairDecodeLock.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }

    /**
     * Reports an initialization failure because there is no network connection
     */
    @Override
    public final void onNoNetwork() {
        int i = flowState + 117;
        flowSeed = i % 128;
        if (i % 2 != 0) {
            SdkCore.notifyInitFailed(outer.core,
                    ISAdQualityInitError.NO_NETWORK_CONNECTION,
                    decodeBlocks("", (byte) (62 >> (android.os.Process.myTid() << 23)),
                    98 >> ExpandableListView.getPackedPositionChild(0L)).intern());
        }
        else {
            SdkCore.notifyInitFailed(outer.core,
                    ISAdQualityInitError.NO_NETWORK_CONNECTION,
                    decodeBlocks("", (byte) (47 - (android.os.Process.myTid() >> 22)),
                    ExpandableListView.getPackedPositionChild(0L) + 22).intern());
        }
    }

    /**
     * Reports an initialization failure because loading the configuration timed out
     */
    @Override
    public final void onTimeout() {
        int i = flowSeed + 97;
        flowState = i % 128;
        if (i % 2 == 0) {
            SdkCore.notifyInitFailed(outer.core,
                    ISAdQualityInitError.CONFIG_LOAD_TIMEOUT,
                    decodeBlocks("", (byte) (17 << KeyEvent.getDeadChar(1, 1)),
                    78 >> ExpandableListView.getPackedPositionChild(1L)).intern());
        }
        else {
            SdkCore.notifyInitFailed(outer.core,
                    ISAdQualityInitError.CONFIG_LOAD_TIMEOUT,
                    decodeBlocks("", (byte) (KeyEvent.getDeadChar(0, 0) + 84),
                    ExpandableListView.getPackedPositionChild(0L) + 36).intern());
        }
        flowSeed = (flowState + 85) % 128;
    }
}
