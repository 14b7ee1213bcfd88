/*
 * Keeps ImageFullActivity's "n/total" label in step with the pager as the user swipes; scroll
 * callbacks are ignored.
 */
package com.ellara.statussaver.Activity;

import androidx.viewpager.widget.ViewPager;

import com.ellara.statussaver.MainActivity;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ImageFullActivity activity;

    PageChangeListener(ImageFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        // The index is 0-based and the label counts from 1, as in onCreate.
        String pageTextString = (i + 1) + "/" + MainActivity.imageItems.size();
        // The total is read from the shared list on each selection, so it reflects entries
        // DeleteClickListener has removed.
        activity.pageTextView.setText(pageTextString);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
