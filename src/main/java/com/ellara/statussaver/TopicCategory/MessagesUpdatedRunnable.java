package com.ellara.statussaver.TopicCategory;

/**
 * Refreshes the list after new messages were added.
 */
class MessagesUpdatedRunnable implements Runnable {
    final CategoryMessageActivity activity;

    MessagesUpdatedRunnable(CategoryMessageActivity categoryMessageActivity) {
        this.activity = categoryMessageActivity;
    }

    @Override
    public void run() {
        // Redraws every row. No per-item notify is used, so the positions of inserted messages
        // need not be tracked.
        this.activity.adapter.notifyDataSetChanged();
    }
}
