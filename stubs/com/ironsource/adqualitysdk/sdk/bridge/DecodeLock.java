// Stand-in for the SDK's string-decoder state DecodeLock: the fields and the lock its inline
// decoders use. It decodes nothing.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DecodeLock {
    static final Object lock = new Object();
    static int index, key, counter;
    static char current, previous;
}
