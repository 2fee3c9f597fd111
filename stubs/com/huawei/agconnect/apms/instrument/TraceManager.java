// Stand-in for Huawei APM's activity traces (no APM service here): nothing is traced.
package com.huawei.agconnect.apms.instrument;

public class TraceManager {
    public static void startActivityTrace(String activityName) { }
}
