/*
 * Success callback for the download started by StatusDataLoader.downloadStatusFile. It parses the
 * downloaded file through the loader, then stores the file's path under "filepath". On its next
 * call, loadData reads that path to parse the saved copy before downloading again.
 */
package com.ellara.statussaver.Utility;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

class FileDownloadSuccessListener implements c.b.b.a.f.g<c.b.c.e.c_2.a_2 > {
    final StatusDataLoader loader;
    final File file;
    final SharedPreferences.Editor editor;
    FileDownloadSuccessListener(StatusDataLoader dataLoader, File cFile, SharedPreferences.Editor ed) {
        loader = dataLoader;
        file = cFile;
        editor = ed;
    }

    @Override
    public void a(c.b.c.e.c_2.a_2 taskSnapshot) {
        // Local temp file has been created
        Log.e("firebase ", ";local tem file created  created " + file.toString());
        loader.parseStatusFile(file);
        // The path is written only after parsing has run, and apply commits it asynchronously.
        editor.putString("filepath", file.getPath());
        editor.apply();

    }
}
