// Stand-in for the crash reporting kit: records each logged message and exception in Android's
// log under the tag Crashlytics; nothing is sent.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "exception: " + throwable);
    }

    public static void log(String message) {
        Log.i(TAG, "log: " + message);
    }
}
