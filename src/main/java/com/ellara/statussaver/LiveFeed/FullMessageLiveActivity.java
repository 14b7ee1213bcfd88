/*
 * Shows one message, passed in the launching intent under the extra msg, in both the title and
 * body views. It wires the copy, WhatsApp and share buttons to listeners that read the body view
 * back through this activity's package-private fields. A banner ad is loaded only when the network
 * is up, with FullMessageAdListener retrying failed loads, and the pause and resume hooks forward
 * to that banner when it exists. Leaving by back or by any options item requests an interstitial
 * from MainActivity before finishing.
 */
package com.ellara.statussaver.LiveFeed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ellara.statussaver.MainActivity;
import com.ellara.statussaver.R;
import com.ellara.statussaver.Utility.ApplicationLoader;

public class FullMessageLiveActivity extends AppCompatActivity {
    TextView messageText;
    Button copyButton,whatsAppButton,shareButton;
    AdView adView;
    private TextView titleText;

    /**
     * Returns false only when the package manager throws NameNotFoundException for the name; any
     * package it finds counts as installed.
     */
    boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean packageStatus = true;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

        } catch (PackageManager.NameNotFoundException e) {
            packageStatus = false;
        }
        return packageStatus;
    }

    @Override
    public void onBackPressed() {
        MainActivity.showInterstitialAd();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_live_message);
        // A missing view or failed lookup here is printed and swallowed, so the screen still opens
        // and the ad setup below still runs, though some buttons may then have no listener.
        try {
            messageText = findViewById(R.id.messageTextView);
            titleText = findViewById(R.id.titleTextView);
            copyButton = findViewById(R.id.msgCopyButton);
            whatsAppButton = findViewById(R.id.msgWhatsAppButton);
            shareButton = findViewById(R.id.msgShareButton);
            String msg = getIntent().getStringExtra("msg");
            if (msg != null) {
                messageText.setText(msg);
                titleText.setText(msg);
            }
            this.copyButton.setOnClickListener(new CopyMessageClickListener(this));
            this.whatsAppButton.setOnClickListener(new WhatsAppShareClickListener(this));
            this.shareButton.setOnClickListener(new ShareMessageClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // adView stays null when offline, which is why onPause and onResume check it first.
        if (ApplicationLoader.isNetworkConnected()) {
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new FullMessageAdListener(this, adRequest));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MainActivity.showInterstitialAd();
        finish();
        return true;
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }
}
