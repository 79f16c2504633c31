// Stand-in for the SDK's activity hook that holds its CallContext.
package com.ironsource.adqualitysdk.sdk.bridge;

final class CallContext$4 {
    CallContext owner;
}
