package com.ellara.statussaver.fragments;

import com.google.android.gms.ads.AdListener;

class VideosAdListener extends AdListener {

    final VideosFragment fragment;

    VideosAdListener(VideosFragment videosFragment) {
        fragment = videosFragment;
    }

    @Override
    public void onAdLoaded() {
        logAdEvent("Ad loaded.");
        // 8 and 0 are View.GONE and View.VISIBLE; the banner is revealed only the first time an ad
        // arrives.
        if (fragment.adView.getVisibility() == 8) {
            fragment.adView.setVisibility(0);
        }
    }

    @Override
    public void onAdFailedToLoad(int i) {
        logAdEvent(String.format("Ad failed to load with error code %d.", new Object[]{Integer.valueOf(i)}));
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
     * Empty, so these messages go nowhere.
     */
    private void logAdEvent(String message) {
    }
}
