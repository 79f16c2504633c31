// Stand-in for the SDK's task that tells a listener its device is blocked (nothing to tell here).
package com.ironsource.adqualitysdk.sdk.bridge;

final class DeviceBlockTask extends Task {
    DeviceBlockTask(UiHandler.Listener listener) {
    }
}
