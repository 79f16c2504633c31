// Stand-in for the SDK's web event that runs a script command (kept as a type here).
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class WebEventHandler extends WebEvent {
    WebEventHandler(List aliases, JsCommand command, AdRequest request, CallContext context) {
    }
}
