// Stand-in for the SDK's string-decoder state BitCipher: the fields and the lock its inline
// decoders use. It decodes nothing.
package com.ironsource.adqualitysdk.sdk.bridge;

final class BitCipher {
    static final Object lock = new Object();
    static int index;
}
