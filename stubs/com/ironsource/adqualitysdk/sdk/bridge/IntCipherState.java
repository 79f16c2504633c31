// Stand-in for the SDK's string-decoder state IntCipherState: the fields and the lock its inline
// decoders use. It decodes nothing.
package com.ironsource.adqualitysdk.sdk.bridge;

final class IntCipherState {
    static final Object lock = new Object();
    static int index, left, right;

    // Do no decoding: the key table stays as it is and a round gives 0.
    static void expand(int[] keys) {
    }

    static int transform(int value) {
        return 0;
    }
}
