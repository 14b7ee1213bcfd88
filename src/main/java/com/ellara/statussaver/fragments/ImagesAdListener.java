package com.ellara.statussaver.fragments;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener for ImagesFragment, which reads the fragment's adView once an ad arrives.
 */
class ImagesAdListener extends AdListener {

    final ImagesFragment fragment;

    ImagesAdListener(ImagesFragment imagesFragment) {
        fragment = imagesFragment;
    }

    // Show the banner once an ad has arrived
    @Override
    public void onAdLoaded() {
        // The banner is shown only if it was still hidden when the ad arrived.
        if (fragment.adView.getVisibility() == View.GONE) {
            fragment.adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed load is ignored here, so the banner keeps whatever visibility it had.
     */
    @Override
    public void onAdFailedToLoad(int i) {
    }
}
