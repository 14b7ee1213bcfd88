package com.ellara.statussaver.fragments;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InstagramAdListener extends AdListener {
    final InstagramFragment fragment;
    /**
     * The same request is kept so every retry can reuse it.
     */
    final AdRequest request;
    /**
     * Retries made after failed loads; a lasting error stops after three.
     */
    int retries = 0;

    InstagramAdListener(InstagramFragment instagramFragment, AdRequest request2) {
        fragment = instagramFragment;
        request = request2;
    }

    @Override
    public void onAdLoaded() {
        logAdEvent("Ad loaded.");
        if (fragment.adView.getVisibility() == View.GONE) {
            fragment.adView.setVisibility(View.VISIBLE);
        }
    }

    // Retries the banner with the same request
    @Override
    public void onAdFailedToLoad(int errorCode) {
        logAdEvent(String.format("Ad failed to load with error code %d.", Integer.valueOf(errorCode)));
        // A failure starts a new load, three times at most, so a lasting error stops retrying.
        if (retries++ < 3) {
            fragment.adView.loadAd(request);
        }
    }

    @Override
    public void onAdOpened() {
        logAdEvent("Ad opened.");
    }

    @Override
    public void onAdClosed() {
        logAdEvent("Ad closed.");
    }

    @Override
    public void onAdLeftApplication() {
        logAdEvent("Ad left application.");
    }

    /**
     * Empty, so none of these ad events are recorded.
     */
    private void logAdEvent(String message) {
    }
}
