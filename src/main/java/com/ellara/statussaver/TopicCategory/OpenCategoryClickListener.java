/*
 * Holds the whole CategoryMessage and reads its category number only at click time, passing it to
 * the adapter's openCategory.
 */
package com.ellara.statussaver.TopicCategory;

import android.view.View;

/**
 * Opens the message's category.
 */
class OpenCategoryClickListener implements View.OnClickListener {
    final CategoryMessageAdapter adapter;
    final CategoryMessage message;

    OpenCategoryClickListener(CategoryMessageAdapter adapter, CategoryMessage categoryMessage) {
        this.adapter = adapter;
        this.message = categoryMessage;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openCategory(this.message.getCategory());
    }
}
