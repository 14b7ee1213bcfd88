/*
 * Inserts each native ad delivered to VideosFragment into its video adapter. Ad k, counting from
 * zero, goes to position k * adsPerPage, so with adsPerPage 4 ads land at positions 0, 4, 8 and so
 * on.
 */
package com.ellara.statussaver.fragments;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class VideosNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final VideosFragment fragment;

    VideosNativeAdListener(VideosFragment videosFragment) {
        fragment = videosFragment;
    }


    // Places each ad after every adsPerPage items and keeps loading while the list has room
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        int start = fragment.adsLoaded * fragment.adsPerPage;
        if (start < fragment.adapter.getItemCount()) {
            fragment.adapter.addItem(start, nativeAd);
            fragment.adapter.notifyDataSetChanged();
            fragment.adsLoaded++;
        }
        // Another ad is requested only while the next position lies below the item count; an ad
        // whose position is out of range is dropped, and the chain stops.
        if (fragment.adsLoaded * fragment.adsPerPage < fragment.adapter.getItemCount()) {
            fragment.loadNativeAds();
        }

    }


}
