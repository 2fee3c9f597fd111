// Stand-in for Huawei APM's instrumentation (no APM service here): the begin and end marks do nothing.
package com.huawei.agconnect.apms.instrument;

import android.content.Context;

public class AppInstrumentation {
    public static void applicationCreateBegin(Context context) { }
    public static void applicationCreateEnd() { }
    public static void attachBaseContextBegin(Context context) { }
    public static void attachBaseContextEnd() { }
    public static void onActivityCreateEnd() { }
    public static void onActivityResumeBegin(String activityName) { }
    public static void onActivityResumeEnd() { }
    public static void onActivityRestartBegin(String activityName) { }
    public static void onActivityRestartEnd() { }
    public static void onActivityStartBegin(String activityName) { }
    public static void onActivityStartEnd() { }
}
