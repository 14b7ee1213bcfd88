/*
 * Dialog button handler that cancels the dialog that was clicked, dismissing it with no further
 * action.
 */
package com.ellara.statussaver;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onClick(DialogInterface p1, int p2) {
        p1.cancel();
    }
}
