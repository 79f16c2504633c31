package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.Collections;

final class CallContext$9 implements ViewMatcher {
    private CallContext owner;
    private JsCommand command;

    public CallContext$9(CallContext owner, JsCommand command) {
        this.owner = owner;
        this.command = command;
    }

    @Override
    public final boolean matches(View view) {
        return command.evaluate(CallContext.scopeOf(owner), owner, Collections.singletonList(view)).isTrue();
    }
}
