/*
 * Click handler for a video row's share button: it calls VideoAdapter.saveOrShare with mode 2,
 * which copies the file and then offers the copy through the system chooser.
 */
package com.ellara.statussaver.adapter;

import android.view.View;

import com.ellara.statussaver.model.MediaItem;

class ShareVideoListener implements View.OnClickListener{
    final VideoAdapter adapter;
    final MediaItem media;

    ShareVideoListener(VideoAdapter videoAdapter, MediaItem mediaItem){
        this.adapter = videoAdapter;
        this.media = mediaItem;
    }

    @Override
    public void onClick(View view) {
        adapter.saveOrShare(media.getPath(),2);
    }
}
