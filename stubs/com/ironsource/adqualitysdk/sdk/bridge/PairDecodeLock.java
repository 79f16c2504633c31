// Stand-in for the SDK's string-decoder state PairDecodeLock: the fields and the lock its inline
// decoders use. It decodes nothing.
package com.ironsource.adqualitysdk.sdk.bridge;

final class PairDecodeLock {
    static final Object lock = new Object();
    static char first, second;
    static int index, firstRow, firstCol, secondRow, secondCol;
}
