/*
 * Passes the bitmap currently shown in an image row to the adapter's shareImageOnWhatsApp, reading
 * it at click time rather than when the listener is built.
 */
package com.ellara.statussaver.TopicCategory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class ShareImageWhatsAppClickListener implements View.OnClickListener {
    final CategoryMessageAdapter adapter;
    final CategoryMessageAdapter.ImageViewHolder holder;

    ShareImageWhatsAppClickListener(CategoryMessageAdapter adapter, CategoryMessageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Throws unless the view holds a BitmapDrawable.
        Bitmap bm = ((BitmapDrawable) this.holder.imageView.getDrawable()).getBitmap();
        this.adapter.shareImageOnWhatsApp(bm);
    }
}
