/*
 * Receives Firebase Cloud Messaging messages and turns them into system notifications that reopen
 * AppActivity, except Instabug's own messages, which Instabug displays. The static notification_id
 * counter gives each notification its own id, and static helpers subscribe to or unsubscribe from
 * topics.
 */
package com.talsaren.slots;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.instabug.library.Instabug;

import java.util.Map;

public class FirebaseMessageReceiver extends FirebaseMessagingService {
    private static String GAME_NAME = "Slots Royale 2017";
    /**
     * Static counter, so it is shared by every notification posted in this process and starts
     * again at 1024 when the process restarts.
     */
    private static int notification_id = 1024;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MessageReceiver","收到FCM消息");
        if (Instabug.isInstabugNotification(remoteMessage.getData()))
            Instabug.showNotification(remoteMessage.getData());
        else{
            // Any exception while reading the message or posting the notification is logged and
            // swallowed, so the handler returns normally.
            try{
                // The notification payload wins; otherwise the data keys "title" and "body" are
                // used, and a missing key yields null, which showMessage replaces with a default.
                if (remoteMessage.getNotification() != null)
                    showMessage(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody(),true);
                else {
                    Map<String,String> content = remoteMessage.getData();
                    showMessage(content.get("title"),content.get("body"),true);
                }
            }catch (Exception e){
                e.printStackTrace();
                Log.e("MessageReceiver","错误");
            }

        }
    }


    public void showMessage(String title, String message, boolean openApp) {
        // Only null triggers the defaults; an empty title or message is shown as given.
        if (title == null)
            title = GAME_NAME;
        if (message == null)
            message = "You have a message!";
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setTicker(GAME_NAME)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.notification)
                        .setLargeIcon(bm)
                        .setAutoCancel(true)
                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                        .setDefaults(NotificationCompat.DEFAULT_ALL);
        if (openApp) {
            Intent resultIntent = new Intent(this, com.talsaren.slots.AppActivity.class);
            // Brings an existing AppActivity to the front instead of stacking a new copy on the
            // back stack.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent, updated in place.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Post-increment posts with the current id and then advances it, e.g. 1024 then 1025, so a
        // new notification never replaces an earlier one.
        notificationManager.notify(notification_id++, builder.build());
    }

    public static void subscribeToTopic(String pTopic) {
        // pTopic must be non-null; an empty topic only logs a warning and skips the Firebase call.
        if (pTopic.isEmpty()) {
            Log.w("MessageReceiver", "主题为空");
        } else {
            Log.d("MessageReceiver", "订阅主题" + pTopic);
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(pTopic);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("MessageReceiver", "错误");
            }
        }
    }
    /**
     * Same checks as subscribeToTopic, but removes the subscription.
     */
    public static void unsubscribeToTopic(String pTopic){
        if (pTopic.isEmpty()) {
            Log.w("MessageReceiver", "主题为空");
        } else {
            Log.d("MessageReceiver", "取消订阅主题" + pTopic);
            try {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(pTopic);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("MessageReceiver", "错误");
            }
        }
    }
}
