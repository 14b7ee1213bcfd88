/*
 * Dialog button handler that finishes the activity passed to its constructor, closing that screen
 * when clicked.
 */
package com.ellara.statussaver;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onClick(DialogInterface p1, int p2) {
        activity.finish();
    }
}
