// Stand-in for an FCM message (com.google.firebase.messaging), made from the Bundle FCM delivers:
// the keys "gcm.notification.title" and "gcm.notification.body" make its notification part, and
// the other keys, but FCM's own "gcm." and "google." ones, are its data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String NOTIFICATION_TITLE = "gcm.notification.title";
    private static final String NOTIFICATION_BODY = "gcm.notification.body";

    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : mBundle.keySet()) {
            if (!key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, mBundle.getString(key));
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (!mBundle.containsKey(NOTIFICATION_TITLE) && !mBundle.containsKey(NOTIFICATION_BODY)) {
            return null;
        }
        return new Notification(mBundle.getString(NOTIFICATION_TITLE), mBundle.getString(NOTIFICATION_BODY));
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
