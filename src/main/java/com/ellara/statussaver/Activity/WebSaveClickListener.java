/*
 * Routes the floating save button to WebPageActivity.saveMedia, which picks the photo or video
 * path and counts the action for ads.
 */
package com.ellara.statussaver.Activity;

import android.view.View;

/**
 * Saves the downloaded media.
 */
class WebSaveClickListener implements View.OnClickListener {

    final WebPageActivity activity;

    WebSaveClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveMedia();
    }
}
