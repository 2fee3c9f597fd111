// Stand-in for Huawei Analytics' instance (no analytics server here): events go to the log.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    public void onEvent(String eventId, Bundle params) {
        Log.i("HiAnalytics", eventId + " " + params);
    }
}
