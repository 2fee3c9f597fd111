// Stand-in for Huawei Ads' ad listener: the callbacks an ad would make, each empty by default.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdClicked() { }
    public void onAdClosed() { }
    public void onAdFailed(int errorCode) { }
    public void onAdImpression() { }
    public void onAdLeave() { }
    public void onAdOpened() { }
    public void onAdLoaded() { }
}
