package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class EventGeneratedHandler implements EventDispatcher.EventGeneratedListener {
    //Declare the necessary dependencies
    final SessionTracker host;
    final JSONArray requestArray;
    final List items;
    final ResponseListener callback;

    //Constructor to initialize the dependencies

    public EventGeneratedHandler(SessionTracker host, JSONArray requestArray, List items, ResponseListener callback) {
        this.host = host;
        this.requestArray = requestArray;
        this.items = items;
        this.callback = callback;
    }

    /**
     * Callback method that is invoked when an event is generated.
     *
     * @param event The generated event.
     */
    @Override
    public void onEventGenerated(JSONObject event) {
        SessionTracker.getStore(host).store(event);
        SessionTracker.getSender(host).send(SessionTracker.getUrlBuilder(host).buildUrl(SessionTracker.getBaseUrl(host)),
                event, new ResponseCallback(this));
    }
}
