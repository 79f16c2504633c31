package com.ironsource.adqualitysdk.sdk.bridge;

final class ClearRequestTask extends Task {

    // Reference to the DataCache instance
    private DataCache owner;

    // Constructor to initialize the DataCache reference
    public ClearRequestTask(DataCache owner) {
        super();
        this.owner = owner;
    }

    // Override the run method from the Task class
    @Override
    public final void run() {
        // Set the request in DataCache to null
        DataCache.setRequest(owner, null);
    }
}
