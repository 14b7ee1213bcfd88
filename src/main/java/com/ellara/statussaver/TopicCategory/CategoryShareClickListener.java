/*
 * Sends one list message with the app link through a chooser titled Send Via. It then requests an
 * interstitial when the adapter's clickCount, which is shared with the copy and WhatsApp
 * listeners, is even before this click.
 */
package com.ellara.statussaver.TopicCategory;

import android.content.Intent;
import android.view.View;

import com.ellara.statussaver.MainActivity;

class CategoryShareClickListener implements View.OnClickListener {
    final CategoryMessageAdapter adapter;
    final String message;

    CategoryShareClickListener(CategoryMessageAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, this.message + "\nStatus Saver - https://app-link.example/status");
        sendIntent.setType("text/plain");
        this.adapter.context.startActivity(Intent.createChooser(sendIntent, "Send Via"));
        if (this.adapter.clickCount % 2 == 0) {
            MainActivity.showInterstitialAd();
        }
        // Incremented after the check, so the next action of any of the three kinds sees an odd
        // value and shows no ad.
        this.adapter.clickCount++;
    }
}
