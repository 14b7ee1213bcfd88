/*
 * Reads the message view of its activity at click time and wraps the text in an ACTION_SEND plain
 * text intent. Going through createChooser makes the user pick a target each time instead of using
 * a saved default.
 */
package com.ellara.statussaver.LiveFeed;

import android.content.Intent;
import android.view.View;

/**
 * Sends the shown message, with the app link appended, through the system chooser.
 */
class ShareMessageClickListener implements View.OnClickListener {
    final FullMessageLiveActivity activity;

    ShareMessageClickListener(FullMessageLiveActivity fullMessageLiveActivity) {
        this.activity = fullMessageLiveActivity;
    }

    @Override
    public void onClick(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, this.activity.messageText.getText().toString() + " \n \n\nStatus Saver - https://app-link.example/status");
        this.activity.startActivity(Intent.createChooser(sendIntent, "Send Via"));
    }
}
