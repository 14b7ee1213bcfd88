/*
 * On a feed row click, finds the tapped post from the row's current adapter position rather than
 * from a stored index. It then opens WebPageActivity with the post's parse key, title, page URL,
 * tag type, profile page and tag page as string-keyed extras.
 */
package com.ellara.statussaver.adapter;

import android.content.Intent;
import android.view.View;

import com.ellara.statussaver.Activity.WebPageActivity;
import com.ellara.statussaver.model.InstaPost;

class FeedClickListener implements View.OnClickListener{
    final FeedAdapter.FeedViewHolder holder;
    final FeedAdapter adapter;

    FeedClickListener(FeedAdapter.FeedViewHolder holder, FeedAdapter feedAdapter){
        this.holder = holder;
        this.adapter = feedAdapter;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the click happens, so a row that was recycled or shifted maps
        // to the data it shows now.
        int pos = adapter.recyclerView.getChildAdapterPosition(v);
        InstaPost instaPost = adapter.items.get(pos);
        Intent i = new Intent(adapter.context, WebPageActivity.class);
        i.putExtra("parse_key", instaPost.getParseKey());
        i.putExtra("title", instaPost.getTitle());
        i.putExtra("page_url", instaPost.getPageUrl());
        i.putExtra("tag_type", instaPost.getTagType());
        i.putExtra("profile_page", instaPost.getProfilePage());
        i.putExtra("tag_page", instaPost.getTagPage());
        adapter.context.startActivity(i);
    }
}
