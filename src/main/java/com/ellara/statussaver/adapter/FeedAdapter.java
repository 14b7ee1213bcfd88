/*
 * Shows a list of InstaPost titles in a RecyclerView, one inflated row per post. Each holder
 * attaches a FeedClickListener once, when it is created. That listener finds the tapped post by
 * asking recyclerView for the row's position, which is why the adapter keeps the RecyclerView and
 * leaves items and context package-visible. Binding only sets the title text.
 */
package com.ellara.statussaver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellara.statussaver.R;
import com.ellara.statussaver.model.InstaPost;

import java.util.Collections;
import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty default is replaced by the list passed to the constructor, which is kept by
     * reference.
     */
    List<InstaPost> items = Collections.emptyList();
    Context context;
    private LayoutInflater inflater;
    RecyclerView recyclerView;

    public FeedAdapter(Context context, List<InstaPost> items, RecyclerView recyclerView){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.insta_feed_item, parent, false);
        return new FeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A bad position or a holder of another type is logged, and the row keeps whatever it
        // showed before.
        try {
            InstaPost item = items.get(position);
            FeedViewHolder hold = (FeedViewHolder) holder;
            hold.titleView.setText(item.getTitle());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public class FeedViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public FeedViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleTextView);
            // Set once per holder rather than on every bind, because the listener works out the
            // position at click time, so recycled rows still open the right post.
            itemView.setOnClickListener(new FeedClickListener(this, FeedAdapter.this));
        }
    }
}
