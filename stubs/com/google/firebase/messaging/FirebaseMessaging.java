// Stand-in for Firebase Messaging's topics (com.google.firebase.messaging); FCM can't be reached
// here. It keeps the subscribed topics and logs them, under the tag "FirebaseMessaging", after
// each change.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging sInstance = null;

    private final Set<String> mTopics = new TreeSet<String>();

    public static FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public void subscribeToTopic(String topic) {
        mTopics.add(topic);
        Log.i(TAG, "topics " + mTopics);
    }

    public void unsubscribeFromTopic(String topic) {
        mTopics.remove(topic);
        Log.i(TAG, "topics " + mTopics);
    }
}
