package com.ellara.statussaver.TopicCategory;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.ellara.statussaver.MainActivity;

/**
 * After a saved photo has been scanned, shows a toast and requests an interstitial.
 */
class PhotoScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final CategoryMessageAdapter adapter;

    PhotoScanListener(CategoryMessageAdapter o) {
        this.adapter = o;
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        Toast.makeText(this.adapter.context, "Photo saved", Toast.LENGTH_LONG).show();
        MainActivity.showInterstitialAd();
    }
}
