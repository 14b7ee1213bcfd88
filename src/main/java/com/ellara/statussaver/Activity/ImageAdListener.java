package com.ellara.statussaver.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Reloads after every close and after up to three failures so the next even action can show an ad.
 */
class ImageAdListener extends AdListener {

    final ImageFullActivity activity;
    /**
     * Retries made after failed loads; a lasting error stops after three.
     */
    int retries = 0;

    ImageAdListener(ImageFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // This retries after a failure, three times at most.
        if (retries++ < 3) {
            activity.loadAd();
        }
    }

    @Override
    public void onAdLoaded() {
    }
};
