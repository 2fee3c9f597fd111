// Stand-in for Firebase (no Firebase project or server here): initialising does nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) { }
}
