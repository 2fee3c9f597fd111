// Stand-in for Huawei Ads (no ad server here): initialising does nothing.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) { }
}
