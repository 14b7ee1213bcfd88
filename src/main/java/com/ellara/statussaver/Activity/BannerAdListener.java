package com.ellara.statussaver.Activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Retries the same banner request after a failure, three times at most, and reveals the banner
 * once one loads.
 */
class BannerAdListener extends AdListener {

    final WebPageActivity activity;
    final AdRequest adRequest;
    /**
     * Retries made after failed loads; a lasting error stops after three.
     */
    int retries = 0;

    BannerAdListener(WebPageActivity activity, AdRequest adRequest) {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // This retries after a failure, three times at most.
        if (retries++ < 3) {
            activity.adView.loadAd(adRequest);
        }
    }

    @Override
    public void onAdLoaded() {
        if (activity.adView.getVisibility() == View.GONE)
            activity.adView.setVisibility(View.VISIBLE);
    }
};
