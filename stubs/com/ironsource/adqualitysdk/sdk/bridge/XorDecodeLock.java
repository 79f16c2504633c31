// Stand-in for the SDK's string-decoder state XorDecodeLock: the fields and the lock its inline
// decoders use. It decodes nothing.
package com.ironsource.adqualitysdk.sdk.bridge;

final class XorDecodeLock {
    static final Object lock = new Object();
    static int index;
}
