// Stand-in for the SDK's base of script-callable functions: reads typed arguments from a call.
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

abstract class BridgeFunction {
    static <T> T getArg(List<Object> args, int index, Class<T> type) {
        return type.cast(args.get(index));
    }

    static List getArgList(List<Object> args, int index) {
        return (List) args.get(index);
    }
}
