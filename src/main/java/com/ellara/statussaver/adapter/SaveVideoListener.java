/*
 * Click handler for a video row's save button: it calls VideoAdapter.saveOrShare with the item's
 * path and mode 0, which copies the file into the public save folder and shows a toast.
 */
package com.ellara.statussaver.adapter;

import android.view.View;

import com.ellara.statussaver.model.MediaItem;

class SaveVideoListener implements View.OnClickListener{
    final MediaItem media;
    final VideoAdapter adapter;

    SaveVideoListener(VideoAdapter videoAdapter, MediaItem mediaItem){
        this.adapter = videoAdapter;
        this.media = mediaItem;
    }

    @Override
    public void onClick(View view) {
        adapter.saveOrShare(media.getPath(), 0);
    }
}
