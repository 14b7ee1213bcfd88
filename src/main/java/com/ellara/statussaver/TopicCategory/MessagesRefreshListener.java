package com.ellara.statussaver.TopicCategory;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A swipe asks for the page after the last message loaded, the same as the load more button.
 */
class MessagesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CategoryMessageActivity activity;

    MessagesRefreshListener(CategoryMessageActivity categoryMessageActivity) {
        this.activity = categoryMessageActivity;
    }

    /**
     * Passes lastMessageId, not zero, so a swipe continues after the last loaded message instead
     * of starting from the beginning.
     */
    @Override
    public void onRefresh() {
        this.activity.reloadMessages(this.activity.lastMessageId);
    }
}
