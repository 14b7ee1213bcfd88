package com.ellara.statussaver.Activity;

import android.view.View;

/**
 * Despite its name, this triggers the WhatsApp share.
 */
class WebSaveClickListener implements View.OnClickListener {

    final WebPageActivity activity;

    WebSaveClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareToWhatsapp();
    }
}
