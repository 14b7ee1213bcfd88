/*
 * Shows a holder's read more view when its message text runs past ten lines and hides it
 * otherwise. TextView.getLineCount gives 0 until the view has been laid out, so the check only
 * gives a real count when it runs after layout.
 */
package com.ellara.statussaver.TopicCategory;

import android.view.View;
import android.widget.TextView;

class LineCountRunnable implements Runnable {
    final CategoryMessageAdapter adapter;
    final CategoryMessageAdapter.TextViewHolder holder;

    LineCountRunnable(CategoryMessageAdapter adapter, CategoryMessageAdapter.TextViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // only show the indicator for messages longer than ten lines
        if (this.holder.messageTextView.getLineCount() > 10) {
            this.holder.readMoreTextView.setVisibility(View.VISIBLE);
        } else {
            this.holder.readMoreTextView.setVisibility(View.GONE);
        }
    }
}
