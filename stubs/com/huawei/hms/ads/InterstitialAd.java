// Stand-in for Huawei Ads' interstitial ad (no ad server here): an ad never loads, so it never shows.
package com.huawei.hms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) { }
    public void setAdId(String adId) { }
    public void loadAd(AdParam adParam) { }
    public void setAdListener(AdListener adListener) { }
    public boolean isLoaded() {
        return false;
    }
    public void show() { }
}
