package com.ellara.statussaver.TopicCategory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a message's image and shows it with setImageBitmap, so the row's image view holds a
 * BitmapDrawable. A row rebound to another message meanwhile keeps its new image.
 */
class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {
    final CategoryMessageAdapter.ImageViewHolder holder;
    final String url;

    ImageDownloadTask(CategoryMessageAdapter.ImageViewHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            // Runs on a background thread; a failed connection or undecodable data yields null.
            InputStream in = new URL(this.url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Compares against the tag set at bind time; a recycled row now tagged with another URL
        // ignores this result.
        if (bitmap != null && this.url.equals(this.holder.imageView.getTag())) {
            this.holder.imageView.setImageBitmap(bitmap);
        }
    }
}
