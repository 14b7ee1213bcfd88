/*
 * Failure listener for VideosFragment's native ad loader; it ignores failures, which ends that
 * loading chain.
 */
package com.ellara.statussaver.fragments;

import com.google.android.gms.ads.AdListener;

class VideosAdFailedListener extends AdListener {

    final VideosFragment fragment;

    VideosAdFailedListener(VideosFragment videosFragment) {
        fragment = videosFragment;
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
