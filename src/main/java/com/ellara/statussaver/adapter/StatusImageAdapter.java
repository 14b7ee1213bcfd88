/*
 * Shows status images in a RecyclerView as square tiles whose side is half the screen width. Each
 * bind decodes the image file into a bitmap, and falls back to the item's URI when decoding yields
 * nothing. Clicks flow from each holder to the single OnItemClickListener set through
 * setOnItemClickListener, with the position read at click time. When no listener is set, clicks
 * are ignored.
 */
package com.ellara.statussaver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ellara.statussaver.R;
import com.ellara.statussaver.model.MediaItem;

import java.util.Collections;
import java.util.List;

public class StatusImageAdapter extends RecyclerView.Adapter<StatusImageAdapter.ImageViewHolder> {
    List<MediaItem> items = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    private boolean showAll;

    OnItemClickListener listener;
    int itemWidth;

    public StatusImageAdapter(Context context, List<MediaItem> items, boolean showAll) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.showAll = showAll;
        // The width is measured once, at construction, so a later rotation does not resize the
        // tiles.
        itemWidth = getScreenWidth(context);
        // Integer division truncates: a 1080 px screen gives 540 px tiles, and a 1081 px screen
        // also gives 540.
        itemWidth = itemWidth/2;
    }

    /**
     * Returns the default display's current width in pixels, which depends on the orientation at
     * the moment of the call.
     */
    private static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_row_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder hold, int position) {
        MediaItem item = items.get(position);
        try {
            // decodeFile returns null rather than throwing when the path cannot be read or is not
            // a decodable image, and that case falls through to the URI branch.
            Bitmap myBitmap = BitmapFactory.decodeFile(item.getPath());
            if (myBitmap != null) {
                hold.imageView.setImageBitmap(myBitmap);
            } else {
                hold.imageView.setImageURI(item.getUri());
            }
            // The square size is set on every bind, so recycled image views always get itemWidth
            // by itemWidth.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            hold.imageView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        public ImageViewHolder(View item) {
            super(item);
            imageView = item.findViewById(R.id.imageIcon);
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while a layout is pending, and that value
            // is passed on unchanged.
            if (listener != null) listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Callback for tile clicks; it receives the clicked row view and its adapter position.
     */
    public interface OnItemClickListener {

        public void onItemClick(View view, int position);

    }
}
