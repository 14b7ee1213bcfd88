package com.ellara.statussaver;

import com.google.android.gms.ads.AdListener;

class InterstitialAdCallbacks extends AdListener {

    final MainActivity activity;

    InterstitialAdCallbacks(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public void onAdClosed() {
        if (activity.exitDialogEnabled) {
            activity.showExitDialog();
        }

        activity.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToLoad(int errCode) {
        // Retries the load after every failure, with no limit or delay.
        activity.loadInterstitialAd();
    }

    @Override
    public void onAdLoaded() {
    }
}
