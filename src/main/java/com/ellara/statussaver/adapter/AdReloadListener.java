package com.ellara.statussaver.adapter;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps one interstitial ready by reloading after it closes or fails.
 */
class AdReloadListener extends AdListener{
    final VideoAdapter adapter;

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
        // Retries at once on every failure, with no delay or limit.
        adapter.loadAd();
    }
}
