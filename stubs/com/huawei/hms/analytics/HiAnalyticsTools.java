// Stand-in for Huawei Analytics' tools: its events are always logged.
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
    public static void enableLog() { }
}
