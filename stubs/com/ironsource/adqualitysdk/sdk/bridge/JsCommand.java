// Stand-in for a script function the bridge is handed: it runs with the request, the call
// context and its arguments.
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

interface JsCommand {
    JsResult execute(AdRequest request, CallContext context, List args);

    JsResult evaluate(AdRequest request, CallContext context, List args);

    String getName();
}
