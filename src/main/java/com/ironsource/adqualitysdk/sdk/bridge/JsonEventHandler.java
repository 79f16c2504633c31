package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

class JsonEventHandler implements JsonListener {
    /**Dispatches received JSON events*/

    private ConfigCheckOuter outer;

    public JsonEventHandler(ConfigCheckOuter outer) {
        this.outer = outer;
    }

    /**
     * Method for dispatching the received JSON event
     */
    @Override
    public void onEventReceived(JSONObject jsonObject) {
        EventDispatcher.dispatch(SdkCore.getContext(outer.core), EventType.EVENT_JSON, jsonObject);
    }
}
