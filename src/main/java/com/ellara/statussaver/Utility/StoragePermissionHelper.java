package com.ellara.statussaver.Utility;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.n;
import androidx.core.app.ActivityCompat;

public class StoragePermissionHelper {

    private static String[] requiredPermissions = {

            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (b.g.a.a_2.a(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    n.a_2 builder = new n.a_2(context);
                    builder.a(true);
                    builder.b("Permission necessary")
                            .a("External storage permission is necessary")
                            .a((android.R.string.yes), new StoragePermissionListener(context));
                    n dialog = builder.a();
                    dialog.show();

                } else {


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
