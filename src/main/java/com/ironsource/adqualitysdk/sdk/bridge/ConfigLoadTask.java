package com.ironsource.adqualitysdk.sdk.bridge;

final class ConfigLoadTask extends Task {
    /**Configuration loading tasks*/

    final ConfigLoader loader;

    public ConfigLoadTask(ConfigLoader outer) {
        this.loader = outer;
    }

    /**
     * Configuration Loading Method
     * If the force variable is set, loads the configuration through the data cache
     */
    @Override
    public final void execute() {
        if (loader.forceReload) {
            SdkCore.getDataCache(loader.core).load(loader.context, new ConfigRequestTask(this));
        }
    }
}
