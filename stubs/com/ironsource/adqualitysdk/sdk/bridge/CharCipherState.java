// Stand-in for the SDK's string-decoder state CharCipherState: the fields and the lock its inline
// decoders use. It decodes nothing.
package com.ironsource.adqualitysdk.sdk.bridge;

final class CharCipherState {
    static final Object lock = new Object();
    static int index;
    static char current;
}
