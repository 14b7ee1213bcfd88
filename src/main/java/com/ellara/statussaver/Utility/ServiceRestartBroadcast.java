/*
 * Starts FileService again for any broadcast it receives, whatever the intent's action, after
 * logging the stop. Starting a service that is already running just calls its onStartCommand
 * again.
 */
package com.ellara.statussaver.Utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ServiceRestartBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(FileService.class.getSimpleName(), "Service Stops! Oooooooooooooppppssssss!!!!");
        context.startService(new Intent(context, FileService.class));
    }

}
