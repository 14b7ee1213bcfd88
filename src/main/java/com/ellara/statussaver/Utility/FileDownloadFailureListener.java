/*
 * Failure callback for the download started by StatusDataLoader.downloadStatusFile. It only logs
 * the exception and calls nothing on the loader.
 */
package com.ellara.statussaver.Utility;

import android.util.Log;

import androidx.annotation.NonNull;

class FileDownloadFailureListener implements c.b.b.a.f.f {

    final StatusDataLoader loader;

    FileDownloadFailureListener(StatusDataLoader dataLoader) {
        loader = dataLoader;

    }

    @Override
    public void a(@NonNull Exception e) {
        Log.e("firebase ", ";local tem file not created  created " + e.toString());

    }

}
