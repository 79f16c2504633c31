// Stand-in for the SDK's string-decoder state DeltaCipherState: the fields and the lock its inline
// decoders use. It decodes nothing.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DeltaCipherState {
    static final Object lock = new Object();
    static int position, mask, step;
    static char current, previous;
}
