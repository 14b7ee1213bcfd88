package com.ellara.statussaver.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps an interstitial queued: it reloads after each close and each failed load.
 */
class WebPageAdListener extends AdListener {

    final WebPageActivity activity;

    WebPageAdListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.loadAd();
    }

    @Override
    public void onAdLoaded() {

    }
};
