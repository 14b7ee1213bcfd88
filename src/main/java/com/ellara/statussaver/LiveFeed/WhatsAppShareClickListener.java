/*
 * Sends the message view's text, with the app link appended, straight to the WhatsApp package. If
 * isPackageInstalled finds no such package, a long toast is shown instead of starting the intent.
 */
package com.ellara.statussaver.LiveFeed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class WhatsAppShareClickListener implements View.OnClickListener {
    final FullMessageLiveActivity activity;

    WhatsAppShareClickListener(FullMessageLiveActivity fullMessageLiveActivity) {
        this.activity = fullMessageLiveActivity;
    }

    @Override
    public void onClick(View view) {
        Intent whatsApp = new Intent(Intent.ACTION_SEND);
        whatsApp.setType("text/plain");
        whatsApp.putExtra(Intent.EXTRA_TEXT, this.activity.messageText.getText().toString() + " \n \n\nStatus Saver - https://app-link.example/status");
        // Fixing the package skips the chooser, so the install check below keeps startActivity
        // from being called when nothing can receive the intent.
        whatsApp.setPackage("com.whatsapp");
        if (this.activity.isPackageInstalled("com.whatsapp")) {
            this.activity.startActivity(whatsApp);
        } else {
            Toast.makeText(this.activity, "Whats App is not installed", Toast.LENGTH_LONG).show();
        }
    }
}
