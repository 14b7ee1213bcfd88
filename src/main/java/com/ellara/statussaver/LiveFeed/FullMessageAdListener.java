/*
 * Watches the banner on the full message screen. A loaded ad makes the banner visible, and a
 * failed load asks the same banner to load the stored request again until the retry limit is
 * reached. The other events only pass a text to logEvent, whose body is empty.
 */
package com.ellara.statussaver.LiveFeed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class FullMessageAdListener extends AdListener {
    final AdRequest adRequest;
    final FullMessageLiveActivity activity;
    /**
     * Retries made after failed loads; a lasting error stops after three.
     */
    int retries = 0;

    FullMessageAdListener(FullMessageLiveActivity fullMessageLiveActivity, AdRequest adRequest2) {
        super();
        this.activity = fullMessageLiveActivity;
        this.adRequest = adRequest2;
    }

    /**
     * Has an empty body, so every message given to it is dropped.
     */
    private void logEvent(String event) {
    }

    @Override
    public void onAdLoaded() {
        logEvent("Ad loaded.");
        // Only a GONE banner is switched; one already VISIBLE or INVISIBLE is left as it is.
        if (this.activity.adView.getVisibility() == View.GONE) {
            this.activity.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        logEvent(String.format("Ad failed to load with error code %d.", new Object[]{Integer.valueOf(errorCode)}));
        // retry with the same request, three times at most
        if (retries++ < 3) {
            this.activity.adView.loadAd(this.adRequest);
        }
    }

    @Override
    public void onAdOpened() {
        logEvent("Ad opened.");
    }

    @Override
    public void onAdLeftApplication() {
        logEvent("Ad left application.");
    }

    @Override
    public void onAdClosed() {
        logEvent("Ad closed.");
    }
}
