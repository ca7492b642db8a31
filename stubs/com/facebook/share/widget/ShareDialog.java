// Stand-in for Facebook's share dialog (com.facebook.share.widget); Facebook's share service can't
// be reached here. show starts the share screen (action ACTION_SHARE) with the content's fields.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {

    public static final String ACTION_SHARE = "com.facebook.SHARE";

    public static void show(Activity activity, ShareLinkContent content) {
        Intent intent = new Intent(ACTION_SHARE);
        intent.putExtra("contentUrl", String.valueOf(content.getContentUrl()));
        intent.putExtra("contentTitle", content.getContentTitle());
        intent.putExtra("contentDescription", content.getContentDescription());
        activity.startActivity(intent);
    }

    /**
     * Hands Facebook's share screen only the photo count and how many photos hold a bitmap, not
     * the images themselves, which Facebook's dialog shares.
     */
    public static void show(Activity activity, SharePhotoContent content) {
        Intent intent = new Intent(ACTION_SHARE);
        int readable = 0;
        for (SharePhoto photo : content.getPhotos()) {
            if (photo.getBitmap() != null) {
                readable++;
            }
        }
        intent.putExtra("photoCount", content.getPhotos().size());
        intent.putExtra("photosWithImage", readable);
        activity.startActivity(intent);
    }
}
