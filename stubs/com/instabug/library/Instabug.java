// Stand-in for Instabug (com.instabug.library), whose service can't be had here. Builder.build
// starts it with the app's token; show opens its report screen (action ACTION_REPORT); a push
// payload is Instabug's own when it holds the key INSTABUG_KEY, and showNotification shows one.
package com.instabug.library;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

public class Instabug {

    public static final String TAG = "Instabug";
    public static final String ACTION_REPORT = "com.instabug.REPORT";
    public static final String INSTABUG_KEY = "instabug";
    private static final int NOTIFICATION_ID = 0x1B;

    private static Application sApplication = null;

    public static void show() {
        if (sApplication == null) {
            Log.w(TAG, "show before Instabug is started");
            return;
        }
        sApplication.startActivity(new Intent(ACTION_REPORT).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean isInstabugNotification(Map<String, String> data) {
        return data.containsKey(INSTABUG_KEY);
    }

    public static void showNotification(Map<String, String> data) {
        if (sApplication == null) {
            Log.w(TAG, "showNotification before Instabug is started");
            return;
        }
        Notification notification = new Notification.Builder(sApplication)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(TAG)
                .setContentText(data.get(INSTABUG_KEY))
                .build();
        ((NotificationManager) sApplication.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
    }

    public static class Builder {
        private final Application mApplication;
        private final String mToken;

        public Builder(Application application, String token) {
            mApplication = application;
            mToken = token;
        }

        /**
         * Only records the application and logs the token, unlike Instabug's build, which starts
         * Instabug's SDK.
         */
        public Instabug build() {
            sApplication = mApplication;
            Log.i(TAG, "started with token " + mToken);
            return new Instabug();
        }
    }
}
