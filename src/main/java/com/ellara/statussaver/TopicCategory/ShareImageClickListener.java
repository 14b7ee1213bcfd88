/*
 * Reads the bitmap shown in an image row at click time and passes it to the adapter's shareImage.
 */
package com.ellara.statussaver.TopicCategory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class ShareImageClickListener implements View.OnClickListener {
    final CategoryMessageAdapter adapter;
    final CategoryMessageAdapter.ImageViewHolder holder;

    ShareImageClickListener(CategoryMessageAdapter adapter, CategoryMessageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Needs a BitmapDrawable in the view; an empty view or another drawable type throws here.
        Bitmap bm = ((BitmapDrawable) this.holder.imageView.getDrawable()).getBitmap();
        this.adapter.shareImage(bm);
    }
}
