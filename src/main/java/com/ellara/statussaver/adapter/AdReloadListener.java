package com.ellara.statussaver.adapter;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps one interstitial ready by reloading after it closes, or after up to three failures.
 */
class AdReloadListener extends AdListener{
    final VideoAdapter adapter;
    /**
     * Retries made after failed loads; a lasting error stops after three.
     */
    int retries = 0;

    AdReloadListener(VideoAdapter videoAdapter){
        this.adapter = videoAdapter;
    }

    @Override
    public void onAdClosed() {
        // Load the next interstitial.
        adapter.loadAd();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Retries after a failure, three times at most.
        if (retries++ < 3) {
            adapter.loadAd();
        }
    }
}
