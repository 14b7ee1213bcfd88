package com.ellara.statussaver.TopicCategory;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Shows the banner when an ad arrives and, on failure, requests again with the request it was
 * built with.
 */
class CategoryMessageAdListener extends AdListener {
    final AdRequest adRequest;
    final CategoryMessageActivity activity;
    /**
     * Retries made after failed loads; a lasting error stops after three.
     */
    int retries = 0;

    CategoryMessageAdListener(CategoryMessageActivity categoryMessageActivity, AdRequest adRequest2) {
        super();
        this.activity = categoryMessageActivity;
        this.adRequest = adRequest2;
    }

    @Override
    public void onAdLoaded() {
        // Only a banner in GONE state is made visible; an INVISIBLE banner stays as it is.
        if (this.activity.adView.getVisibility() == View.GONE) {
            this.activity.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // retry with the same request, three times at most
        if (retries++ < 3) {
            // retries is never reset by a success, so every failure this listener sees counts
            // toward the three reloads.
            this.activity.adView.loadAd(this.adRequest);
        }
    }
}
