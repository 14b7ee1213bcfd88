package com.ellara.statussaver.TopicCategory;

import android.view.View;

/**
 * Despite the name, a click opens the message's category, the same as SaveMessageClickListener.
 */
class ShareMessageClickListener implements View.OnClickListener {
    final CategoryMessageAdapter adapter;
    final CategoryMessage message;

    ShareMessageClickListener(CategoryMessageAdapter o, CategoryMessage categoryMessage) {
        this.adapter = o;
        this.message = categoryMessage;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openCategory(this.message.getCategory());
    }
}
