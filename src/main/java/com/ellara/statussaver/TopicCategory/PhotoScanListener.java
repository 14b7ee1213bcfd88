package com.ellara.statussaver.TopicCategory;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ellara.statussaver.MainActivity;

/**
 * After a saved photo has been scanned, shows a toast and requests an interstitial on the main
 * thread, as the scanner calls back on its own.
 */
class PhotoScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final CategoryMessageAdapter adapter;

    PhotoScanListener(CategoryMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast.makeText(this.adapter.context, "Photo saved", Toast.LENGTH_LONG).show();
            MainActivity.showInterstitialAd();
        });
    }
}
