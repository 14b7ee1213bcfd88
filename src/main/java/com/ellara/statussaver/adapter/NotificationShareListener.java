/*
 * Click handler for a notification row's general share button: it holds the row's message and
 * passes it to NotificationAdapter.shareMessage with false, sending it through the system chooser.
 */
package com.ellara.statussaver.adapter;

import android.view.View;

class NotificationShareListener implements View.OnClickListener {
    final String message;
    final NotificationAdapter adapter;

    NotificationShareListener(NotificationAdapter notificationAdapter, String msg) {
        this.adapter = notificationAdapter;
        this.message = msg;
    }

    @Override
    public void onClick(View v) {
        adapter.shareMessage(message, false);
    }
}
