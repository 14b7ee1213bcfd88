/*
 * Copies one list message plus the app link to the clipboard and shows a toast. It shares the
 * adapter's clickCount with the share and WhatsApp listeners, so an interstitial is requested on
 * the first, third and fifth action, and so on, counted across all three.
 */
package com.ellara.statussaver.TopicCategory;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ellara.statussaver.MainActivity;

class CategoryCopyClickListener implements View.OnClickListener {
    final CategoryMessageAdapter adapter;
    final String message;

    CategoryCopyClickListener(CategoryMessageAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ((ClipboardManager) this.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Msg-Copy", this.message + "\nStatus Saver - https://app-link.example/status"));
        Toast.makeText(this.adapter.context, "Message Copied", Toast.LENGTH_LONG).show();
        // Checked before the increment: counts 0 and 2 request an ad, while 1 and 3 do not.
        if (this.adapter.clickCount % 2 == 0) {
            MainActivity.showInterstitialAd();
        }
        this.adapter.clickCount = this.adapter.clickCount + 1;
    }
}
