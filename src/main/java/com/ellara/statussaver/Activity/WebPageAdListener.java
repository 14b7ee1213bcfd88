package com.ellara.statussaver.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps an interstitial queued: it reloads after each close and after up to three failed loads.
 */
class WebPageAdListener extends AdListener {

    final WebPageActivity activity;
    /**
     * Retries made after failed loads; a lasting error stops after three.
     */
    int retries = 0;

    WebPageAdListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        if (retries++ < 3) {
            activity.loadAd();
        }
    }

    @Override
    public void onAdLoaded() {

    }
};
