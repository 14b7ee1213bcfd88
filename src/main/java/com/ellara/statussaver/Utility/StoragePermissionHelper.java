/*
 * Checks whether the app may write external storage and, if not, asks for the permission. It
 * either shows an explanatory dialog whose button leads to StoragePermissionListener, or requests
 * the permission directly with request code 123. The outcome of a request arrives later in the
 * activity, so false here means not granted yet rather than denied.
 */
package com.ellara.statussaver.Utility;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class StoragePermissionHelper {

    private static String[] requiredPermissions = {

            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // The rationale check is true after an earlier denial that did not choose not to
                // be asked again, so the dialog explains first. Otherwise, including on the very
                // first request, the system prompt is shown directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary")
                            .setMessage("External storage permission is necessary")
                            .setPositiveButton((android.R.string.yes), new StoragePermissionListener(context));
                    AlertDialog dialog = builder.create();
                    dialog.show();

                } else {


                    // 123 is the request code the activity's onRequestPermissionsResult receives;
                    // StoragePermissionListener uses the same value.
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            123);


                }
                return false;
            }

        } else {
                return true;

        }

        return true;
    }

}
