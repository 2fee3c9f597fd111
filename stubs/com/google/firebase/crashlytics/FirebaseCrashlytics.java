// Stand-in for Firebase Crashlytics (no Firebase server here): no crash is reported.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    public static FirebaseCrashlytics getInstance() {
        return new FirebaseCrashlytics();
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) { }
}
