/*
 * On tap, sets the activity's load more button to "Loading..." before calling reloadMessages with
 * the activity's lastMessageId, so the label is showing while the request runs.
 */
package com.ellara.statussaver.TopicCategory;

import android.view.View;

/**
 * The button reads "Loading..." until onResult sets its text back.
 */
class LoadMoreClickListener implements View.OnClickListener {
    final CategoryMessageActivity activity;

    LoadMoreClickListener(CategoryMessageActivity categoryMessageActivity) {
        this.activity = categoryMessageActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadMoreButton.setText("Loading...");
        this.activity.reloadMessages(this.activity.lastMessageId);
    }
}
