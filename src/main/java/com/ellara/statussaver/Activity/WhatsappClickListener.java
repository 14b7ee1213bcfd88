/*
 * Decodes the current page's file and passes it to shareImage with true, which targets the
 * com.whatsapp package instead of any share app.
 */
package com.ellara.statussaver.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.ellara.statussaver.MainActivity;
import com.ellara.statussaver.model.MediaItem;

class WhatsappClickListener implements View.OnClickListener {

    final ImageFullActivity activity;

    WhatsappClickListener(ImageFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MediaItem mediaItem = MainActivity.imageItems.get(activity.pager.getCurrentItem());
        // A file that fails to decode gives a null bitmap, and shareImage's catch swallows the
        // failure that follows.
        Bitmap bitmap = BitmapFactory.decodeFile(mediaItem.getPath());
        activity.shareImage(bitmap, true);
    }
}
