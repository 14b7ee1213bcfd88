/*
 * Takes the bitmap currently shown in an image row's view and hands it to the adapter's saveImage.
 */
package com.ellara.statussaver.TopicCategory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class SaveImageClickListener implements View.OnClickListener {
    final CategoryMessageAdapter adapter;
    final CategoryMessageAdapter.ImageViewHolder holder;

    SaveImageClickListener(CategoryMessageAdapter adapter, CategoryMessageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The view must already hold a BitmapDrawable, or this line throws.
        Bitmap bm = ((BitmapDrawable) this.holder.imageView.getDrawable()).getBitmap();
        this.adapter.saveImage(bm);
    }
}
