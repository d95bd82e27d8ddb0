// Stand-in for the analytics service: records each logged event with its attributes in Android's
// log under the tag Answers; nothing is sent.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        record(event);
    }

    public void logPurchase(PurchaseEvent event) {
        record(event);
    }

    public void logLevelStart(LevelStartEvent event) {
        record(event);
    }

    public void logLevelEnd(LevelEndEvent event) {
        record(event);
    }

    private void record(AnswersEvent event) {
        Log.i(TAG, event.toString());
    }
}
