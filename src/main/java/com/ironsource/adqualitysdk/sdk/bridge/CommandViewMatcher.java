/*
 * Decides whether a view matches by evaluating a JsCommand in the owner's scope, with the view as
 * its only argument, and returning whether the result is true.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.Collections;

final class CommandViewMatcher implements ViewMatcher {
    private CallContext owner;
    private JsCommand command;

    public CommandViewMatcher(CallContext owner, JsCommand command) {
        this.owner = owner;
        this.command = command;
    }

    @Override
    public final boolean matches(View view) {
        return command.evaluate(CallContext.scopeOf(owner), owner, Collections.singletonList(view)).isTrue();
    }
}
