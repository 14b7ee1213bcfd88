package com.ellara.statussaver.TopicCategory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Reads the shown bitmap and saves it; the cast fails if the image view holds anything but a
 * BitmapDrawable, including no drawable.
 */
class SaveImageClickListener implements View.OnClickListener {
    final CategoryMessageAdapter adapter;
    final CategoryMessageAdapter.ImageViewHolder holder;

    SaveImageClickListener(CategoryMessageAdapter o, CategoryMessageAdapter.ImageViewHolder b2) {
        this.adapter = o;
        this.holder = b2;
    }

    @Override
    public void onClick(View view) {
        Bitmap bm = ((BitmapDrawable) this.holder.imageView.getDrawable()).getBitmap();
        this.adapter.saveImage(bm);
    }
}
