/*
 * Click handler for a video row's direct-share button: it calls VideoAdapter.saveOrShare with mode
 * 1, which copies the file and then sends the copy with an intent restricted to one package.
 */
package com.ellara.statussaver.adapter;

import android.view.View;

import com.ellara.statussaver.model.MediaItem;

class ShareVideoWhatsAppListener implements View.OnClickListener{
    final VideoAdapter adapter;
    final MediaItem media;

    ShareVideoWhatsAppListener(VideoAdapter videoAdapter, MediaItem mediaItem){
        this.adapter = videoAdapter;
        this.media = mediaItem;
    }

    @Override
    public void onClick(View view) {
        adapter.saveOrShare(media.getPath(),1);
    }
}
