/*
 * Logs the permission and activity results the game's activity hands on; callers share one
 * instance.
 */
package com.elreria.extensionlib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 权限申请器
 * Receives the activity's permission answers and logs which permissions were granted or denied.
 */
public class PermissionRequester {

    private static final String TAG = "PermissionRequester";

    private static PermissionRequester sInstance = null;

    private Activity mActivity;

    public static PermissionRequester getInstance() {
        // Created on first use and shared by every caller after that.
        if (sInstance == null) {
            sInstance = new PermissionRequester();
        }
        return sInstance;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The loop stops at the shorter array, so mismatched lengths never index past either one.
        // Each permission gives one line, e.g. "requestCode = 3, android.permission.VIBRATE
        // denied".
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            Log.d(TAG, "requestCode = " + requestCode + ", " + permissions[i] + (granted ? " granted" : " denied"));
        }
    }
}
