/*
 * Click handler for a notification row's direct-share button: it passes the row's message to
 * NotificationAdapter.shareMessage with true, which targets the matched app or shows a toast.
 */
package com.ellara.statussaver.adapter;

import android.view.View;

class NotificationWhatsAppListener implements View.OnClickListener {
    final String message;
    final NotificationAdapter adapter;

    NotificationWhatsAppListener(NotificationAdapter notificationAdapter, String msg) {
        this.adapter = notificationAdapter;
        this.message = msg;
    }

    @Override
    public void onClick(View v) {
        adapter.shareMessage(message, true);
    }
}
