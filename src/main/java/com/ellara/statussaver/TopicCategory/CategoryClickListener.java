/*
 * Starts CategoryMessageActivity from the adapter's context, with the tapped category's id in the
 * int extra "category". This is the same key that CategoryMessageAdapter.openCategory uses.
 */
package com.ellara.statussaver.TopicCategory;

import android.content.Intent;
import android.view.View;

/**
 * Opens the messages of the tapped category.
 */
class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final int category;

    CategoryClickListener(CategoryAdapter adapter, int categoryId) {
        this.adapter = adapter;
        this.category = categoryId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, CategoryMessageActivity.class);
        intent.putExtra("category", this.category);
        this.adapter.context.startActivity(intent);
    }
}
