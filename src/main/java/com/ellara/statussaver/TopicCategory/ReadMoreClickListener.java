/*
 * Starts FullMessageLiveActivity from the adapter's context, with the whole message text in the
 * "msg" extra. Text rows make a new instance on each bind, so it always carries that row's current
 * message.
 */
package com.ellara.statussaver.TopicCategory;

import android.content.Intent;
import android.view.View;

import com.ellara.statussaver.LiveFeed.FullMessageLiveActivity;

/**
 * Opens the whole message on the full message screen.
 */
class ReadMoreClickListener implements View.OnClickListener {
    final CategoryMessageAdapter adapter;
    final String message;

    ReadMoreClickListener(CategoryMessageAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, FullMessageLiveActivity.class);
        intent.putExtra("msg", this.message);
        this.adapter.context.startActivity(intent);
    }
}
