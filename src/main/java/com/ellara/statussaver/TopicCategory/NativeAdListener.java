package com.ellara.statussaver.TopicCategory;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to the native ad loader; a failed load is ignored and the list stays without that ad.
 */
class NativeAdListener extends AdListener {
    final CategoryMessageActivity activity;

    NativeAdListener(CategoryMessageActivity categoryMessageActivity) {
        this.activity = categoryMessageActivity;
    }

    /**
     * Empty: a failed load gets no retry and no message, and nextAdPosition stays where it was.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
