package com.ellara.statussaver.Activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Retries the same banner request on each failure and reveals the banner once one loads.
 */
class BannerAdListener extends AdListener {

    final WebPageActivity activity;
    final AdRequest adRequest;

    BannerAdListener(WebPageActivity activity, AdRequest adRequest) {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // This retries immediately, with no backoff or limit.
        activity.adView.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded() {
        if (activity.adView.getVisibility() == View.GONE)
            activity.adView.setVisibility(View.VISIBLE);
    }
};
