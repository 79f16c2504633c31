// Stand-in for the SDK's load report: its states and phases, and forget(key).
package com.ironsource.adqualitysdk.sdk.bridge;

class Report {
    void forget(String key) {
    }

    enum ReportState {
        PENDING, STARTED, COMPLETED, SKIPPED, ERROR
    }

    enum Phase {
        STARTING, RUNNING, PAUSED, STOPPED, FAILED
    }
}
