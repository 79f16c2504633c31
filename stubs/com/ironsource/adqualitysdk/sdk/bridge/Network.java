// Stand-in for the SDK's network descriptor (a type only).
package com.ironsource.adqualitysdk.sdk.bridge;

final class Network {
}
