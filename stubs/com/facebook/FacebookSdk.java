// Stand-in for Facebook's SDK entry point (com.facebook), which can't be had here: it only keeps
// the application context that the other Facebook stand-ins use.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static Context sApplicationContext = null;

    public static void sdkInitialize(Context applicationContext) {
        sApplicationContext = applicationContext;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
