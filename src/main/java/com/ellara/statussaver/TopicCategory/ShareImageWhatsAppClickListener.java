package com.ellara.statussaver.TopicCategory;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Sends the shown bitmap to WhatsApp; clicking before a BitmapDrawable is set makes the cast
 * throw.
 */
class ShareImageWhatsAppClickListener implements View.OnClickListener {
    final CategoryMessageAdapter adapter;
    final CategoryMessageAdapter.ImageViewHolder holder;

    ShareImageWhatsAppClickListener(CategoryMessageAdapter o, CategoryMessageAdapter.ImageViewHolder b2) {
        this.adapter = o;
        this.holder = b2;
    }

    @Override
    public void onClick(View view) {
        Bitmap bm = ((BitmapDrawable) this.holder.imageView.getDrawable()).getBitmap();
        this.adapter.shareImageOnWhatsApp(bm);
    }
}
