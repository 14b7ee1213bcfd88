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
     * trendFragment's adapter and swaps its spinner and text for the list; if that adapter is
     * null, only the toast is shown. A page not built yet reads the lists itself when it is built.
     */
    public void run() {
        if (scanner.mainActivity.statusFragment != null) {
            scanner.mainActivity.statusFragment.adapter.notifyDataSetChanged();
        }
        if (scanner.mainActivity.trendFragment == null) {
            return;
        }
        if (scanner.mainActivity.trendFragment.adapter != null) {
            scanner.mainActivity.trendFragment.adapter.notifyDataSetChanged();
            scanner.mainActivity.trendFragment.loadingTextView.setVisibility(View.GONE);
            scanner.mainActivity.trendFragment.progressBar.setVisibility(View.GONE);
            scanner.mainActivity.trendFragment.recyclerView.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(scanner.mainActivity, "No Video status found, please check your whats app", Toast.LENGTH_LONG).show();
        }

    }
}
