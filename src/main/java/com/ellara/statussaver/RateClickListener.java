/*
 * Dialog button handler that opens the app's rating link through the activity when its button is
 * clicked.
 */
package com.ellara.statussaver;

import android.content.DialogInterface;

class RateClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RateClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onClick(DialogInterface p1, int p2) {
        activity.openRateAppLink();
    }
}
