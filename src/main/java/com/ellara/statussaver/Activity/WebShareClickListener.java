/*
 * Routes the floating share button to WebPageActivity.shareMedia, which waits for a downloaded
 * file before opening a chooser.
 */
package com.ellara.statussaver.Activity;

import android.view.View;

class WebShareClickListener implements View.OnClickListener {

    final WebPageActivity activity;

    WebShareClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareMedia();
    }
}
