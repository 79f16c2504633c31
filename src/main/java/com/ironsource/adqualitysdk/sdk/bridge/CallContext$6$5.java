package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class CallContext$6$5 extends MainThreadTask {
    private CallContext$6 outer;
    private String name;
    private List list;

    public CallContext$6$5(CallContext$6 outer, String name, List list) {
        super();
        this.outer = outer;
        this.name = name;
        this.list = list;
    }

    @Override
    public final void runOnMainThread() {
        CallContext$6.reportFrom(outer, name, list);
    }
}
