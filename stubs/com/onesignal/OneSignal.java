// Stand-in for OneSignal push (no push server here): its settings are taken and nothing is sent.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum LOG_LEVEL { NONE, VERBOSE }

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) { }
    public static void initWithContext(Context context) { }
    public static void setAppId(String appId) { }
    public static void unsubscribeWhenNotificationsAreDisabled(boolean set) { }
    public static void pauseInAppMessages(boolean pause) { }
    public static void setLocationShared(boolean enable) { }
}
