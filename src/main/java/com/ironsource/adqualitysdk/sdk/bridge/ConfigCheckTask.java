package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

final class ConfigCheckTask implements Listener {
    /**Starts loading unless the instance id is already registered*/

    private static int flowState = 1;
    private static char gridSize = '\u0003';
    private static int flowSeed;
    private static char[] table = {};
    private ConfigCheckOuter outer;
    private String instanceId;

    public ConfigCheckTask(ConfigCheckOuter outer, String instanceId) {
        this.outer = outer;
        this.instanceId = instanceId;
    }

    /**
     * Starts loading in the core when the instanceId is not registered yet
     */
    @Override
    public final void onReady() {
        int i = flowSeed + 95;
        flowState = i % 128;
        if (i % 2 == 0) {
            if (!SdkManager.getInstance().isRegistered(decodeBlocks("", (byte) (53 / (ViewConfiguration.getTouchSlop() + 9)),
                    17 % KeyEvent.normalizeMetaState(1)).intern(), instanceId)) {
                SdkCore.startLoading(outer.core);
                flowSeed = (flowState + 45) % 128;
            }
        }
        else {
            if (!SdkManager.getInstance().isRegistered(decodeBlocks("", (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 115),
                    KeyEvent.normalizeMetaState(0) + 6).intern(), instanceId)) {
                SdkCore.startLoading(outer.core);
                flowSeed = (flowState + 45) % 128;
            }
        }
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
}
