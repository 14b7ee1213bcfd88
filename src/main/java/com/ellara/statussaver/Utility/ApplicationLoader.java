/*
 * Holds the process-wide application context in a static field so static helpers such as
 * isNetworkConnected and DatabaseHelper's shared instance can reach it without being passed a
 * context. onCreate stores that context first. It then starts FileService unless the activity
 * manager already lists it as running, and finally runs the c.c.a setup calls and the two named
 * spec registrations. All of these steps sit in one outer try block, so an exception there is
 * printed and every step after it is skipped.
 */
package com.ellara.statussaver.Utility;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ellara.statussaver.R;

public class ApplicationLoader extends Application {

    /**
     * Null until onCreate assigns it, so any static caller that runs earlier gets null, including
     * DatabaseHelper's static instance.
     */
    public static Context context;
    Intent serviceIntent;
    private FileService fileService;



    public static Context getContext() {
        return context;
    }

    @SuppressLint("LongLogTag")
    private boolean isServiceRunning(Class<?> serviceClass) {
        try {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i ("isMyServiceRunning?", true+"");
                return true;
            }
        }
        Log.i ("isMyServiceRunning?", false+"");
        return false;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Precondition: context must already have been set by onCreate, otherwise getSystemService is
     * called on null. Returns false both when there is no active network and when one exists but
     * is not connected.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        return (activeNetInfo != null && activeNetInfo.isConnected());
    }

    @Override
	public void onCreate() {
		super.onCreate();
        try {
			// Assigned before anything else so that getContext() returns this application for the
			// FileService construction and the intent just below.
			ApplicationLoader.context = this;
            fileService = new FileService(getContext());
            // Only the class of this instance is used, both to build the explicit start intent and
            // to check whether the service is running.
            serviceIntent = new Intent(getContext(), fileService.getClass());
            // A refused start leaves the image loader's setup below to run.
            try {
                if (!isServiceRunning(fileService.getClass())) {
                    startService(serviceIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            c.c.a.d_2.a(this).a(new c.c.a.a.b_2()).b(false).a(3).a(false);

            // The spec is fetched by name and given two dimension resource ids, then a() is called
            // on it. The small spec below repeats the same three steps and passes image_small for
            // both ids.
            c.c.a.g defaultSpec = c.c.a.d_2.a("ImageSpec");
            defaultSpec.a(R.dimen.imageWidth,R.dimen.image_height);
            defaultSpec.a();

            c.c.a.g smallSpec = c.c.a.d_2.a("ImageSpec_Small");
            smallSpec.a(R.dimen.image_small,R.dimen.image_small);
            smallSpec.a();
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
