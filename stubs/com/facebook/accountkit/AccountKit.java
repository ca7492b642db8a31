// Stand-in for Facebook's Account Kit (com.facebook.accountkit), a sign-in service not reached
// here: no Account Kit session is ever opened, so there is no token until one exists.
package com.facebook.accountkit;

import android.content.Context;

public class AccountKit {

    public interface InitializeCallback {
        void onInitialized();
    }

    private static AccessToken sCurrentAccessToken = null;

    public static void initialize(Context applicationContext, InitializeCallback callback) {
        callback.onInitialized();
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static void logOut() {
        sCurrentAccessToken = null;
    }
}
