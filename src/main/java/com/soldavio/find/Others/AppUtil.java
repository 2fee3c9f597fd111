/*
 * Keeps the saved User in shared preferences, holds two process-wide static values, and sends
 * screens and events to analytics. Each hit goes to Google Analytics, to Firebase when Find
 * returns an instance, and to HiAnalytics when Find.isPlay_Store() is false. Persistence goes
 * through SavePrefs keyed on the User class, so getUser and updateUser read and write the same
 * stored record.
 */
package com.soldavio.find.Others;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.soldavio.find.Beans.User;
import com.soldavio.find.Find;

import java.util.ArrayList;

public class AppUtil {

    /**
     * Constants 1 and 2; dialogStatus starts at 0, which matches neither until a setter runs.
     */
    public static final int RESTART = 1;
    public static final int NEXT_LEVEL = 2;
    /**
     * Static, so the value is shared by every activity in the process and returns to 0 when the
     * process restarts.
     */
    private static int currentPlayingLevelId;
    private static int dialogStatus;

    public static User getUser(Activity activity){
        // load() yields null when nothing has been saved yet, since Gson maps the empty default
        // string to null.
        User user = new SavePrefs<User>(activity, User.class).load();
        if(null == user) {
            // The default user is saved at once so later loads return this same record instead of
            // building a new one.
            user = new User(0, 0, new ArrayList<>(), false);
            new SavePrefs<>(activity, User.class).save(user);
        }
        return user;
    }

    public static void updateUser(Activity activity, User newUser){
        new SavePrefs<>(activity, User.class).save(newUser);
    }

    public static int getCurrentPlayingLevelId() {
        return currentPlayingLevelId;
    }

    public static void setCurrentPlayingLevelId(int currentPlayingLevelId) {
        AppUtil.currentPlayingLevelId = currentPlayingLevelId;
    }

    public static int getDialogStatus() {
        return dialogStatus;
    }

    public static void setDialogStatus(int dialogStatus) {
        AppUtil.dialogStatus = dialogStatus;
    }

    public static void addScreenGA(Activity activity, String screenName) {
        Tracker mTracker = ((Find) activity.getApplication()).getDefaultTracker();
        mTracker.setScreenName(screenName);
        // This hit has no new-session flag; trackScreen then sends a second screen view, so Google
        // Analytics gets two hits per call.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        trackScreen(activity, screenName);
    }


    public static void addEventGA(Activity activity, String name) {
        Tracker mTracker = ((Find) activity.getApplication()).getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(name)
                .setAction("Share")
                .build());

        // Google Analytics receives this event twice: the hit above has no label, and the one from
        // trackEvent carries the label Share.
        trackEvent(activity, name,"Share","Share");
    }


    public static void trackScreen(Activity activity, String screenName) {
        Tracker mTracker = ((Find) activity.getApplication()).getDefaultTracker();
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().setNewSession().build());

        FirebaseAnalytics mFirebaseAnalytics = Find.getFirebaseAnalytics(activity);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setCurrentScreen(activity, screenName, null);
        }

        if (!Find.isPlay_Store()) {
            HiAnalyticsInstance instance = Find.getHiAnalyticsInstance(activity);

            Bundle bundle = new Bundle();
            bundle.putString("screenName", screenName);
            instance.onEvent("$ViewContent", bundle);
        }
    }

    public static void trackEvent(Activity activity, String category, String action, String label) {
        Tracker mTracker = ((Find) activity.getApplication()).getDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());

        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);

        FirebaseAnalytics mFirebaseAnalytics = Find.getFirebaseAnalytics(activity);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("ButtonClick", bundle);
        }

        if(!Find.isPlay_Store()) {
            HiAnalyticsInstance instance = Find.getHiAnalyticsInstance(activity);
            instance.onEvent("$VipClick", bundle);
        }
    }
}
