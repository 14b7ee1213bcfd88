package com.ellara.statussaver.TopicCategory;

import android.widget.TextView;

/**
 * Runs after layout, when getLineCount is set; before layout the count can read 0.
 */
class LineCountRunnable implements Runnable {
    final CategoryMessageAdapter adapter;
    final CategoryMessageAdapter.TextViewHolder holder;

    LineCountRunnable(CategoryMessageAdapter o, CategoryMessageAdapter.TextViewHolder c2) {
        this.adapter = o;
        this.holder = c2;
    }

    @Override
    public void run() {
        // only show the indicator for messages longer than ten lines
        if (this.holder.messageTextView.getLineCount() > 10) {
            this.holder.readMoreTextView.setVisibility(0);
        } else {
            this.holder.readMoreTextView.setVisibility(8);
        }
    }
}
