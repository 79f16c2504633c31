/*
 * Tables that map the ordinals of Report.ReportState and Report.Phase to switch case numbers 1 to
 * 5, so switches on those enums still work if the constants are reordered. Each entry is set in
 * its own try block. A constant missing at run time therefore raises NoSuchFieldError only for
 * that slot, which stays 0, the value that matches no case.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// Switch tables mapping enum ordinals to case numbers
final class ReportSwitchMaps {
    static final int[] reportStates = new int[Report.ReportState.values().length];
    static final int[] phases;

    static {
        try {
            reportStates[Report.ReportState.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            reportStates[Report.ReportState.STARTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            reportStates[Report.ReportState.COMPLETED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            reportStates[Report.ReportState.SKIPPED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            reportStates[Report.ReportState.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Sized by the enum's current values, so any constant not listed below keeps slot 0.
        phases = new int[Report.Phase.values().length];
        try {
            phases[Report.Phase.STARTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            phases[Report.Phase.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            phases[Report.Phase.PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            phases[Report.Phase.STOPPED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            phases[Report.Phase.FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
