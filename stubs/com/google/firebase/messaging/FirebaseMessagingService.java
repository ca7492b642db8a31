// Stand-in for Firebase Messaging's service (com.google.firebase.messaging); FCM can't be reached
// here, so a run or test delivers a RemoteMessage by calling onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
