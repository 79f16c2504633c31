// Stand-in for the SDK's task: run() calls onRun(), which calls execute() and hands a failure
// to onFailure().
package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.UnsupportedEncodingException;

public abstract class Task implements Runnable {
    public Task() {
    }

    @Override
    public void run() {
        onRun();
    }

    public void onRun() {
        try {
            execute();
        } catch (Throwable error) {
            try {
                onFailure(error);
            } catch (UnsupportedEncodingException ignored) {
            }
        }
    }

    public void execute() {
    }

    public void onFailure(Throwable error) throws UnsupportedEncodingException {
    }
}
