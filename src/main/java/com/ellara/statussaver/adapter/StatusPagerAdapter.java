/*
 * Pages through media items in a ViewPager, with each page a zoomable image inflated from
 * pager_item. instantiateItem builds the page, adds it to the container and returns the view
 * itself as the page's key. isViewFromObject and destroyItem then cast that key to RelativeLayout,
 * so the layout's root must be a RelativeLayout.
 */
package com.ellara.statussaver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.ellara.statussaver.R;
import com.ellara.statussaver.Utility.ZoomImageView;
import com.ellara.statussaver.model.MediaItem;

import java.util.List;

public class StatusPagerAdapter extends PagerAdapter {

    Context context;
    List<MediaItem> items;
    LayoutInflater inflater;

    public StatusPagerAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Every page is built again after a change, so none shows a deleted item.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // The constructor does not set the inflater, so it is fetched here on each call before
            // use.
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewLayout = this.inflater.inflate(R.layout.pager_item, container, false);
            MediaItem item = items.get(position);
            ZoomImageView imageView = viewLayout.findViewById(R.id.pagerImageView);
            // The full file is decoded; a null result, from a file that is unreadable or not an
            // image, switches to loading the item's URI.
            Bitmap myBitmap = BitmapFactory.decodeFile(item.getPath());
            if (myBitmap != null) {
                imageView.setImageBitmap(myBitmap);
            } else {
                imageView.setImageURI(item.getUri());
            }
            // The page must be added to the container before it is returned, since ViewPager
            // expects instantiateItem to attach the view itself.
            container.addView(viewLayout);
            return viewLayout;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure nothing is added to the container, and null is returned as the page key.
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((RelativeLayout) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }
}
