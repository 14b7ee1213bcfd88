/*
 * Mirrors WebView load progress into the window: "Loading..." as title while loading. At 100 it
 * restores activity.title and hides the spinner and its text.
 */
package com.ellara.statussaver.Activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final WebPageActivity activity;

    ProgressChromeClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.setTitle("Loading...");
        // Window progress runs from 0 to 10000, so WebView's 0–100 value is scaled by 100: 45
        // becomes 4500.
        activity.setProgress(newProgress * 100);
        if (newProgress == 100) {
            activity.setTitle(activity.title);
            activity.progressBar.setVisibility(View.GONE);
            activity.loadingTextView.setVisibility(View.GONE);
        }
    }

}
