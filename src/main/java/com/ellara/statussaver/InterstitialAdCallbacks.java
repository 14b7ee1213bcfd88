package com.ellara.statussaver;

import com.google.android.gms.ads.AdListener;

class InterstitialAdCallbacks extends AdListener {

    final MainActivity activity;
    /**
     * Retries made after failed loads; a lasting error stops after three.
     */
    int retries = 0;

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
        // Retries the load after a failure, three times at most.
        if (retries++ < 3) {
            activity.loadInterstitialAd();
        }
    }

    @Override
    public void onAdLoaded() {
    }
}
