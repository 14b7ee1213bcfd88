/*
 * Routes this button to shareToWhatsapp, which requires a downloaded file and an installed
 * com.whatsapp package before sharing.
 */
package com.ellara.statussaver.Activity;

import android.view.View;

/**
 * Shares the downloaded media to WhatsApp.
 */
class WebWhatsappClickListener implements View.OnClickListener {

    final WebPageActivity activity;

    WebWhatsappClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareToWhatsapp();
    }
}
