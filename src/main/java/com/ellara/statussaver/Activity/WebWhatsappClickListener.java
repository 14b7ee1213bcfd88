package com.ellara.statussaver.Activity;

import android.view.View;

/**
 * Despite its name, this saves the downloaded media.
 */
class WebWhatsappClickListener implements View.OnClickListener {

    final WebPageActivity activity;

    WebWhatsappClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveMedia();
    }
}
