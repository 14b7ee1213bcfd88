/*
 * Runs as a sticky started service that polls the .Statuses media folder under external storage
 * every five seconds. It posts a notification when the folder holds more files than at the
 * previous poll. onStartCommand creates a Timer whose ScanTimerTask calls checkForNewStatuses on
 * the timer's background thread, and lastFileCount carries the count from one poll to the next.
 * When the service is destroyed or its task is removed, it stops the timer and sends the
 * MyFileObserver broadcast action.
 */
package com.ellara.statussaver.Utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ellara.statussaver.MainActivity;
import com.ellara.statussaver.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class FileService extends Service {

    /**
     * Resolved once from the external storage root when the class loads.
     */
    public static final String statusDirectory = Environment.getExternalStorageDirectory().getPath()+"/WhatsApp/Media/.Statuses";


    public int fileCount = 0;

    private Timer timer;
    private TimerTask timerTask;


       /**
        * Zero means no baseline yet: a poll that finds lastFileCount at zero only records the
        * count and never notifies.
        */
       private int lastFileCount = 0;

    /**
     * ApplicationLoader creates an instance with this constructor only to obtain the class for its
     * start intent; the context is not kept.
     */
    public FileService(Context context) {
        Log.i("HERE", "here I am!");

    }

    /**
     * The platform instantiates services through this no-argument constructor.
     */
    public FileService(){

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }



    /**
     * On Android O and later the channel is created before every post, because a notification on a
     * channel that does not exist is not shown. Creating a channel that already exists with the
     * same id does not reset it.
     */
    private void showNotification(String msg){
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent repeating_intent = new Intent(this, MainActivity.class);
            repeating_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, repeating_intent, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                String channelId = "my_channel_id_01";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "My Notifications", importance);

                notificationChannel.setDescription("Channel description");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,"my_channel_id_01");

                mBuilder.setAutoCancel(true);
                mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
                mBuilder.setWhen(System.currentTimeMillis());
                mBuilder.setSmallIcon(R.drawable.ic_launcher);
                mBuilder.setTicker("StatusSaver");
                mBuilder.setContentTitle("Status Saver");
                mBuilder.setContentText(msg)
                    .setContentIntent(pendingIntent)
                    .setContentInfo("Info");

                Notification notificaton = mBuilder.build();
                // The fixed id 1 makes each new alert replace the previous one instead of
                // stacking.
                notificationManager.notify(1, notificaton);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    final void checkForNewStatuses(){

    try {

        File statusDir = new File(statusDirectory);
        // mkdir only succeeds when the parent exists. If the folder cannot be made or read,
        // listFiles returns null and the poll does nothing.
        statusDir.mkdir();

        File[] statusFiles = statusDir.listFiles();

        if (statusFiles != null) {
            int currentFileCount = statusFiles.length;

            // Example: counts 0, 4, 4, 6 set a baseline of 4 at the second poll, give no alert at
            // the third and one alert at the fourth. A drop such as 6 to 2 only lowers the stored
            // count, so a later rise from 2 alerts again.
            if (lastFileCount == 0)
                lastFileCount = currentFileCount;
            else if (lastFileCount < currentFileCount) {
                showNotification("New whats app status saved, please check");
            }

            lastFileCount = currentFileCount;
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void createTimerTask() {
        try {
            timerTask = new ScanTimerTask(this);
        }catch (Exception e){
                e.printStackTrace();
            }
    }

    public void startStatusTimer() {
        try {
            // Stopping first means repeated onStartCommand calls replace the timer rather than add
            // one. A fresh task is made each time because a TimerTask that has already been
            // scheduled cannot be scheduled again.
            stopStatusTimer();
            timer = new Timer();
            createTimerTask();

            // The first poll runs after 1 s, and each later poll runs about 5 s after the previous
            // one.
            timer.schedule(timerTask, 1000, 5000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stopStatusTimer() {
        // Nulling the field lets the next startStatusTimer skip cancelling a timer that is already
        // dead.
        if (timer != null) {
            //Cancel the timer
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("EXIT", "ondestroy!");
        // ServiceRestartBroadcast's onReceive starts this service again, so a receiver registered
        // for this action brings polling back.
        Intent broadcastIntent = new Intent("com.ellara.statussaver.MyFileObserver");
        sendBroadcast(broadcastIntent);
        stopStatusTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        //Call the timer which checks the frequent status update
        startStatusTimer();

        // START_STICKY asks the system to recreate the service after killing it. That calls
        // onStartCommand again, which restarts the timer.
        return Service.START_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.i("Removed", "ondestroy!");
        Intent broadcastIntent = new Intent("com.ellara.statussaver.MyFileObserver");
        sendBroadcast(broadcastIntent);
        stopStatusTimer();
    }
}
