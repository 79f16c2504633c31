package com.ironsource.adqualitysdk.sdk.bridge;

final class ConnectivityChangeHandler implements DataLoader.ErrorListener {
    final SessionTracker tracker;
    private boolean forceSend;

    /**
     * Instantiates a new Connectivity change handler.
     *
     * @param tracker   会话追踪器对象
     * @param forceSend 强制发送数据包标志
     */
    public ConnectivityChangeHandler(SessionTracker tracker, boolean forceSend) {
        this.tracker = tracker;
        this.forceSend = forceSend;
    }

    @Override
    public final void onError(int errorCode) {
        SessionTracker.getHandler(tracker).removeCallbacksAndMessages(null);
        // Determine retry delay based on the error code and whether data sending is forced
        long retryDelay = SessionTracker.shouldRetry(tracker, errorCode) || forceSend ? 0L : SessionTracker.getRetryDelay(tracker);

        // Schedule a new retry task with the calculated delay
        SessionTracker.getHandler(tracker).postDelayed(new DelayedRetryTask(this), retryDelay);
    }
}
