package com.ellara.statussaver.TopicCategory;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Puts each native ad at nextAdPosition and moves that on by seven, so an ad follows every six
 * messages. An ad whose position lies past the end of the list is dropped.
 */
class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final CategoryMessageActivity activity;

    NativeAdLoadedListener(CategoryMessageActivity categoryMessageActivity) {
        this.activity = categoryMessageActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        try {
            // A position equal to size() is allowed and appends the ad at the end. A larger
            // position would make add throw, so that ad is dropped instead.
            if (nativeAd != null && this.activity.nextAdPosition <= this.activity.messages.size()) {
                this.activity.messages.add(this.activity.nextAdPosition, nativeAd);
                // Seven apart because the ad fills one slot itself. For example, ads at 6 and 13
                // leave messages 7 to 12 between them.
                this.activity.nextAdPosition = this.activity.nextAdPosition + 7;
                this.activity.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
