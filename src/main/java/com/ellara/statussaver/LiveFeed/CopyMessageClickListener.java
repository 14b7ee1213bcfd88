/*
 * Copies the text shown in the activity's message view, followed by the app link, to the system
 * clipboard as plain text labelled Msg-Copy, then confirms with a long toast.
 */
package com.ellara.statussaver.LiveFeed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyMessageClickListener implements View.OnClickListener {
    /**
     * Read on each click, so a copy always takes the message view's current text.
     */
    final FullMessageLiveActivity activity;

    CopyMessageClickListener(FullMessageLiveActivity fullMessageLiveActivity) {
        this.activity = fullMessageLiveActivity;
    }

    @Override
    public void onClick(View v) {
        ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Msg-Copy", this.activity.messageText.getText().toString() + " \n \n\nStatus Saver - https://app-link.example/status"));
        Toast.makeText(this.activity, "Message Copied", Toast.LENGTH_LONG).show();
    }
}
