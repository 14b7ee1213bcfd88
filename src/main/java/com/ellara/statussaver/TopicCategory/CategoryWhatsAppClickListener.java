/*
 * Sends one list message with the app link directly to the WhatsApp package, or shows a long toast
 * when the adapter's isPackageInstalled check fails. The shared clickCount step runs in both
 * cases, so even a failed attempt counts toward the every-other-action interstitial.
 */
package com.ellara.statussaver.TopicCategory;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ellara.statussaver.MainActivity;

class CategoryWhatsAppClickListener implements View.OnClickListener {
    final CategoryMessageAdapter adapter;
    final String message;

    CategoryWhatsAppClickListener(CategoryMessageAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Intent whatsApp = new Intent(Intent.ACTION_SEND);
        whatsApp.setType("text/plain");
        whatsApp.putExtra(Intent.EXTRA_TEXT, this.message + "\nStatus Saver - https://app-link.example/status");
        // Setting the package bypasses the chooser, which is why the install check comes before
        // starting.
        whatsApp.setPackage("com.whatsapp");
        if (this.adapter.isPackageInstalled("com.whatsapp")) {
            this.adapter.context.startActivity(whatsApp);
        } else {
            Toast.makeText(this.adapter.context, "Whats App is not installed", Toast.LENGTH_LONG).show();
        }
        if (this.adapter.clickCount % 2 == 0) {
            MainActivity.showInterstitialAd();
        }
        this.adapter.clickCount++;
    }
}
