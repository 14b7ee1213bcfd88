/*
 * Banner ad listener for VideosFragment. On load it makes the fragment's adView visible, and each
 * callback passes a message to logAdEvent, whose body is empty, so the messages are not recorded
 * anywhere.
 */
package com.ellara.statussaver.fragments;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class VideosAdListener extends AdListener {

    final VideosFragment fragment;

    VideosAdListener(VideosFragment videosFragment) {
        fragment = videosFragment;
    }

    @Override
    public void onAdLoaded() {
        logAdEvent("Ad loaded.");
        // The banner is revealed only the first time an ad arrives.
        if (fragment.adView.getVisibility() == View.GONE) {
            fragment.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // String.format with an explicit Object array gives the same text as passing the error
        // code directly.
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

    private void logAdEvent(String message) {
    }
}
