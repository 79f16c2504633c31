// Stand-in for the SDK's string-decoder state LongCipherState: the fields and the lock its inline
// decoders use. It decodes nothing.
package com.ironsource.adqualitysdk.sdk.bridge;

final class LongCipherState {
    static final Object lock = new Object();
    static int index, position;

    // Does no decoding: hands the input back as it is.
    static char[] prepare(long key, char[] chars, int variant) {
        return chars;
    }
}
