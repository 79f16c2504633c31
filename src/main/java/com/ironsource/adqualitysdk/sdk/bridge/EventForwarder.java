package com.ironsource.adqualitysdk.sdk.bridge;

class EventForwarder implements StringEventListener {
    /**Event Forwarder*/

    final ConfigCheckOuter outer;

    public EventForwarder(ConfigCheckOuter outer) {
        this.outer = outer;
    }

    /**
     * Receives an event and posts a task that forwards it
     * @param event - The received event
     * This is an override method of the StringEventListener interface
     */
    @Override
    public void onEvent(String event) {
        MainThread.postTask(new EventForwardRunnable(this, event));
    }
}
