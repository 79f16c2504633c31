// Stand-in for the SDK's web event bus: the registered events.
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

final class EventBus {
    private static final EventBus instance = new EventBus();
    private final List<WebEvent> events = new ArrayList<>();

    static EventBus getInstance() {
        return instance;
    }

    void register(WebEvent event) {
        events.add(event);
    }

    void unregister(WebEvent event) {
        events.remove(event);
    }
}
