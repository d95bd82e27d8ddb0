// Stand-in for the push service: records each topic subscribed in Android's log under the tag
// FirebaseMessaging; no push reaches it.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs and returns void, where Firebase's returns a Task.
     */
    public void subscribeToTopic(String topic) {
        Log.i(TAG, "subscribed to topic " + topic);
    }
}
