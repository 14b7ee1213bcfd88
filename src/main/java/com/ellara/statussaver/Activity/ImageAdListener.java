package com.ellara.statussaver.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Reloads after every close and every failure so the next even action can show an ad.
 */
class ImageAdListener extends AdListener {

    final ImageFullActivity activity;

    ImageAdListener(ImageFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // This retries at once on each failure, with no delay or limit.
        activity.loadAd();
    }

    @Override
    public void onAdLoaded() {
    }
};
