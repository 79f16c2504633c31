// Stand-in for the SDK's task that marks a report's state (nothing kept here).
package com.ironsource.adqualitysdk.sdk.bridge;

final class ErrorEvent extends Task {
    ErrorEvent(Report report, String key, Report.ReportState state) {
    }
}
