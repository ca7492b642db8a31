// Stand-in for Facebook's app invite dialog (com.facebook.share.widget); Facebook's invite service
// can't be reached here. It can show when the Facebook app (com.facebook.katana) is installed; show
// starts the invite screen (action ACTION_APP_INVITE) with the content's fields.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.FacebookSdk;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {

    public static final String ACTION_APP_INVITE = "com.facebook.APP_INVITE";

    public static boolean canShow() {
        try {
            FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void show(Activity activity, AppInviteContent content) {
        Intent intent = new Intent(ACTION_APP_INVITE);
        intent.putExtra("applinkUrl", content.getApplinkUrl());
        intent.putExtra("previewImageUrl", content.getPreviewImageUrl());
        activity.startActivity(intent);
    }
}
