/*
 * Click listener for the rationale dialog built by StoragePermissionHelper. Its button requests
 * WRITE_EXTERNAL_STORAGE with the same request code 123, so the activity sees one code on both
 * paths. The stored context must be an Activity, because it is cast on click.
 */
package com.ellara.statussaver.Utility;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

final class StoragePermissionListener implements DialogInterface.OnClickListener {
    final Context context;

    StoragePermissionListener(Context cont) {
        context = cont;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest
                        .permission.WRITE_EXTERNAL_STORAGE},
                123);

    }

}
