package com.ellara.statussaver;

import android.view.View;
import android.widget.Toast;

class VideoScanResultRunnable implements Runnable {
    final MainActivity.MediaScanCallback scanner;

    VideoScanResultRunnable(MainActivity.MediaScanCallback mediaScanCallback) {
        scanner = mediaScanCallback;
    }

    /**
     * Runs on the UI thread after the last file is scanned. It refreshes the video list and
     * imagesFragment's adapter and swaps its spinner and text for the list; if that adapter is
     * null, only the toast is shown. A page not built yet reads the lists itself when it is built.
     */
    public void run() {
        if (scanner.mainActivity.videosFragment != null) {
            scanner.mainActivity.videosFragment.adapter.notifyDataSetChanged();
        }
        if (scanner.mainActivity.imagesFragment == null) {
            return;
        }
        if (scanner.mainActivity.imagesFragment.adapter != null) {
            scanner.mainActivity.imagesFragment.adapter.notifyDataSetChanged();
            scanner.mainActivity.imagesFragment.loadingTextView.setVisibility(View.GONE);
            scanner.mainActivity.imagesFragment.progressBar.setVisibility(View.GONE);
            scanner.mainActivity.imagesFragment.recyclerView.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(scanner.mainActivity, "No Video status found, please check your whats app", Toast.LENGTH_LONG).show();
        }

    }
}
