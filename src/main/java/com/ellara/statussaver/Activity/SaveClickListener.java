package com.ellara.statussaver.Activity;

import android.view.View;

import com.ellara.statussaver.MainActivity;
import com.ellara.statussaver.model.MediaItem;

/**
 * Saves the item currently shown in the pager.
 */
class SaveClickListener implements View.OnClickListener {

    final ImageFullActivity activity;

    SaveClickListener(ImageFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The pager index must be in range in imageItems; a stale list throws here.
        MediaItem mediaItem = MainActivity.imageItems.get(activity.pager.getCurrentItem());
        activity.saveImage(mediaItem.getPath());
    }
}
