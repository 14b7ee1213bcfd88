/*
 * Decodes the current page's file to a bitmap and hands it to shareImage for a chooser share that
 * is not tied to one app.
 */
package com.ellara.statussaver.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.ellara.statussaver.MainActivity;
import com.ellara.statussaver.model.MediaItem;

class ShareClickListener implements View.OnClickListener {

    final ImageFullActivity activity;

    ShareClickListener(ImageFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MediaItem mediaItem = MainActivity.imageItems.get(activity.pager.getCurrentItem());
        // decodeFile returns null for a file it cannot decode. shareImage then fails inside its
        // own catch, sharing nothing and not counting the action.
        Bitmap bitmap = BitmapFactory.decodeFile(mediaItem.getPath());
        activity.shareImage(bitmap, false);
    }
}
