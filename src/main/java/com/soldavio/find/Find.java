/*
 * Application subclass that starts analytics, crash reporting and push messaging, and starts the
 * ad SDK outside the Play Store case. It also holds the shared analytics singletons and the
 * interstitial ad. Screens call countNumbersOfClicks on each visit; it counts visits against a
 * repeating pattern, preloads an interstitial one visit early and shows it after a four-second
 * toast countdown. The ad and toast code use the static context set in onCreate, so they need the
 * application to have been created first. Because isPlay_Store returns true, the ad init and the
 * counting both return early as written.
 */
package com.soldavio.find;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.onesignal.OneSignal;

public class Find extends Application {
    /**
     * Holds the Application itself, set in onCreate; the ad request and the countdown toasts build
     * on it.
     */
    private static Context mContext;
    /**
     * Creates the tracker on first call and reuses it; synchronized so concurrent first calls make
     * only one tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("UA-XXXXXXXX-X");
        }
        return mTracker;
    }

    private Tracker mTracker;
    private static FirebaseAnalytics mFirebaseAnalytics;

    private static HiAnalyticsInstance mHiAnalyticsInstance;

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context mContext) {
        Find.mContext = mContext;
    }

    @Override
    public void onCreate()
    {
        // The instrumentation begin and end calls bracket all of onCreate, so the measured startup
        // covers every SDK initialisation between them.
        AppInstrumentation.applicationCreateBegin(getApplicationContext());
        super.onCreate();
        // Set before any SDK starts, so anything reaching getmContext later finds it filled.
        setmContext(this);
        FirebaseApp.initializeApp(Find.this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        HiAnalyticsTools.enableLog();
        if(!isPlay_Store())
            HwAds.init(this);
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        OneSignal.pauseInAppMessages(false);
        OneSignal.setLocationShared(false);
        AppInstrumentation.applicationCreateEnd();
    }

    /**
     * Lazy singleton: the first caller's context creates the instance, and contexts passed later
     * are ignored.
     */
    public static FirebaseAnalytics getFirebaseAnalytics(Context context) {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        return mFirebaseAnalytics;
    }

    public static HiAnalyticsInstance getHiAnalyticsInstance(Activity context){
        // Logging is re-enabled on every call, not only when the instance is first made.
        HiAnalyticsTools.enableLog();
        if (mHiAnalyticsInstance == null){
            mHiAnalyticsInstance = HiAnalytics.getInstance(context);
        }
        return mHiAnalyticsInstance;
    }

    /**
     * Starts at -1 so the first counted visit makes it 0; the first cycle therefore takes one call
     * more than later ones.
     */
    public static int NumbersOfClicks = -1;
    /**
     * Visits between ads, used in turn: 3, 5, 8, 12, then 3 again.
     */
    private static int[] patternArray = {3 , 5 , 8 , 12};
    private static int patternCount = 0;
    public static void countNumbersOfClicks(String Page)
    {
        if(isPlay_Store())
            return;

        NumbersOfClicks ++;
        Log.d("Ads NumbersOfClicks", "Count= " + NumbersOfClicks);
        // Worked cycle with number 5: after a reset the count runs 1, 2, 3, 4, 5. At 4 an ad is
        // requested so it can load; at 5 the count resets, the pattern moves on to 8 and the ad is
        // shown if it has loaded.
        int number = patternArray[patternCount];

        if(NumbersOfClicks == number - 1)
        {
            requestNewInterstitial();
        }

        if(NumbersOfClicks == number)
        {
            NumbersOfClicks = 0;
            patternCount ++;

            // Wraps after the last entry back to the first, so the pattern repeats without end.
            if(patternCount == patternArray.length)
            {
                patternCount = 0;
            }

            if(!isPlay_Store())
                showHuaweiInterstitialAd();
        }
    }

    private static CountDownTimer timer;
    public static Toast mToast = null;

    /**
     * Cancels the last toast so countdown messages replace each other instead of queueing.
     */
    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    private static InterstitialAd mHuaweiInterstitialAd;
    /**
     * Each request replaces the previous ad object, so an ad that loaded but was not shown is
     * dropped.
     */
    private static void requestNewInterstitial() {
        mHuaweiInterstitialAd = new InterstitialAd(getmContext());
        mHuaweiInterstitialAd.setAdId("YOUR_AD_SLOT_ID");
        loadHuaweiInterstitialAd();
    }

    private static void loadHuaweiInterstitialAd() {
        AdParam adParam = new AdParam.Builder().build();
        mHuaweiInterstitialAd.loadAd(adParam);
        // All callbacks are empty, so the only load result used is isLoaded in
        // showHuaweiInterstitialAd.
        mHuaweiInterstitialAd.setAdListener(adHuaweiListener);
    }

    private static AdListener adHuaweiListener = new AdListener() {
        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailed(int errorCode) {
        }

        @Override
        public void onAdImpression() {
        }

        @Override
        public void onAdLeave() {
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLoaded() {
        }
    };

    public static void showHuaweiInterstitialAd() {
        // If the preloaded ad has not finished loading when the count is reached, nothing is shown
        // this cycle.
        if (mHuaweiInterstitialAd != null && mHuaweiInterstitialAd.isLoaded()) {
            // Cancelling the old timer keeps a single countdown on screen.
            if(timer != null)
                timer.cancel();
            // Ticks about once a second for 4 seconds; integer division shows the whole seconds
            // left, e.g. 2950 ms shows 2. The ad opens in onFinish.
            timer = new CountDownTimer(4000, 1000) {
                public void onTick(long millisUntilFinished) {
                    cancelToast();
                    String messageString = getmContext().getString(R.string.ad_msg) + " " + millisUntilFinished / 1000 + " " + getmContext().getString(R.string.seconds);
                    mToast = Toast.makeText(getmContext(), messageString , Toast.LENGTH_SHORT);
                    mToast.show();
                }
                public void onFinish() {
                    if(mToast != null)
                        mToast.cancel();

                    mHuaweiInterstitialAd.show();
                }
            }.start();
        }
    }

    /**
     * Gates the ad SDK init, the visit counter, the ad display and the share button in
     * LevelsActivity.
     */
    public static boolean isPlay_Store()
    {
        return true;
    }

    @Override
    protected void attachBaseContext(Context aBase) {
        // Brackets base-context attachment for the same startup instrumentation.
        AppInstrumentation.attachBaseContextBegin(aBase);

        super.attachBaseContext(aBase);
        AppInstrumentation.attachBaseContextEnd();
    }
}
