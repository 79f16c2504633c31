// Stand-in for the handler of the config answer, holding the request task.
package com.ironsource.adqualitysdk.sdk.bridge;

final class ConfigResponseHandler {
    final ConfigRequestTask requestTask;

    ConfigResponseHandler(ConfigRequestTask requestTask) {
        this.requestTask = requestTask;
    }
}
