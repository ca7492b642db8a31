/*
 * Android lifecycle hooks that a provider implements; AndroidFrameManager implements them too and
 * forwards each call to every provider.
 */
package com.cybelix.bn.frame.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public interface IAndroidFrame {

    // ---------- func of android ----------

    void initInApplication(Application application);

    void initInActivity(Activity activity);

    void onDestory(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    /**
     * Receives both the Activity and the new Intent, which the manager passes through unchanged.
     */
    void onNewIntent(Activity activity, Intent intent);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void attachBaseContext(Context base);

}
