/*
 * Shows each category JSON object as one insta_feed_item row titled with its "name". Each row gets
 * a CategoryClickListener that carries the object's "id", so a tap opens CategoryMessageActivity
 * for that category.
 */
package com.ellara.statussaver.TopicCategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellara.statussaver.R;

import org.json.JSONObject;

import java.util.List;

/**
 * Lists category names; tapping a row opens that category's messages.
 */
class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * CategoryClickListener reads this context to start the message screen.
     */
    final Context context;
    final List<JSONObject> categories;

    CategoryAdapter(Context context, List<JSONObject> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.insta_feed_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        try {
            // The list is read by position with no copy, so changes made to it elsewhere show only
            // after the adapter is notified.
            JSONObject category = categories.get(position);
            holder.titleView.setText(category.getString("name"));
            holder.itemView.setOnClickListener(new CategoryClickListener(this, category.getInt("id")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleTextView);
        }
    }
}
