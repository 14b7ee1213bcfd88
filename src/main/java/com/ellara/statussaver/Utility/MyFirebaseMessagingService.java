/*
 * Handles incoming Firebase Cloud Messaging messages. It stores each notification body through
 * DatabaseHelper, shows a system notification that opens MainActivity, and then starts
 * FileService. Both steps read the message's notification payload, so for a data-only message
 * getNotification() is null. The resulting exception is printed, and both the notification and the
 * service start are skipped.
 */
package com.ellara.statussaver.Utility;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ellara.statussaver.MainActivity;
import com.ellara.statussaver.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        try{
            // Storing comes first, so the body is saved even when showNotification posts nothing
            // because the title is missing.
            DatabaseHelper.getInstance().addNotification(remoteMessage.getNotification().getBody());
            //show notification
            showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void showNotification(String title, String body) {
        try {
            // A null title or body skips only the notification, not the FileService start below.
            // Any message with a notification payload therefore makes sure polling is running.
            if (body != null && title != null) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ONE_SHOT lets the tap intent be used only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /*Request code*/, intent, PendingIntent.FLAG_ONE_SHOT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Id 0 keeps a single message notification that each new message replaces.
                // FileService uses id 1, so the two never replace each other.
                notificationManager.notify(0, notificationBuilder.build());
            }


            // Calling startService on a running service only delivers another onStartCommand,
            // which restarts FileService's timer rather than adding a second one.
            Intent serviceIntent = new Intent(this, FileService.class);
            startService(serviceIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
