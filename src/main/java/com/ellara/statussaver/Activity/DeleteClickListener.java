/*
 * Deletes the file behind the pager's current page. It then updates the shared list, the pager and
 * the "n/total" label, and counts the click toward the interstitial.
 */
package com.ellara.statussaver.Activity;

import android.view.View;
import android.widget.Toast;

import com.ellara.statussaver.MainActivity;
import com.ellara.statussaver.model.MediaItem;

import java.io.File;

/**
 * Deletes the shown file and drops it from imageItems, so the list matches the disk.
 */
class DeleteClickListener implements View.OnClickListener {

    final ImageFullActivity activity;

    DeleteClickListener(ImageFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        try{

            MediaItem mediaItem = MainActivity.imageItems.get(activity.pager.getCurrentItem());
            File file = new File(mediaItem.getPath());
            // The list entry is removed only when the disk delete succeeds. Removal comes before
            // notifyDataSetChanged so the adapter sees the new size.
            if (file.delete()) {
                Toast.makeText(activity, "Image deleted", Toast.LENGTH_LONG).show();
                MainActivity.imageItems.remove(activity.pager.getCurrentItem());
                activity.pager.getAdapter().notifyDataSetChanged();
                activity.pageTextView.setText((activity.pager.getCurrentItem() + 1) + "/" + MainActivity.imageItems.size());
            }
            // Counted even when the delete fails; a count going from 1 to 2 shows an ad.
            activity.actionCount++;
            if(activity.actionCount % 2 ==0){
                activity.showAd();
            }

        }catch (Exception e){
            // An empty list makes get throw, which lands here with nothing deleted or counted.
            e.printStackTrace();
        }

    }
}
