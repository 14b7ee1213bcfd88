/*
 * Deletes the video file behind one list row when its delete button is clicked. On success it
 * drops the item from the shared MainActivity.videoItems list and refreshes VideoAdapter. Every
 * click advances the adapter's clickCount, whether or not the delete succeeded. Saves and shares
 * advance the same counter, so an interstitial is offered on every second counted action.
 */
package com.ellara.statussaver.adapter;

import android.view.View;
import android.widget.Toast;

import com.ellara.statussaver.MainActivity;
import com.ellara.statussaver.model.MediaItem;

import java.io.File;

class DeleteVideoListener implements View.OnClickListener{
    final VideoAdapter adapter;
    final MediaItem media;

    DeleteVideoListener(VideoAdapter videoAdapter, MediaItem mediaItem) {
        this.adapter = videoAdapter;
        this.media = mediaItem;
    }

    @Override
    public void onClick(View view) {
        try {
            File file = new File(media.getPath());
            // File.delete returns false instead of throwing when the file is missing or cannot be
            // removed, and then the toast, list removal and refresh are all skipped.
            if (file.delete()) {
                Toast.makeText(adapter.context, "Video deleted", Toast.LENGTH_LONG).show();
                MainActivity.videoItems.remove(media);
                // No removal index is tracked, so every visible row is rebound.
                adapter.notifyDataSetChanged();
            }

            // Because save and share in VideoAdapter increment the same counter, a save followed
            // by a delete brings it to 2 and triggers showAd.
            adapter.clickCount++;
            if (adapter.clickCount % 2 == 0) {
                adapter.showAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
