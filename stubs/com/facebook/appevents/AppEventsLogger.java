// Stand-in for Facebook's app events (com.facebook.appevents): logs the activation it would send.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Application application) {
        Log.i("FacebookStandIn", "activateApp " + application.getPackageName());
    }
}
