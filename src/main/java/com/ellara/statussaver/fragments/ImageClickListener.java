/*
 * Opens ImageFullActivity when a grid image is tapped, passing the tapped adapter position as the
 * "current_item" extra. The fragment must be attached, since getActivity() supplies both the
 * context and the launcher.
 */
package com.ellara.statussaver.fragments;

import android.content.Intent;
import android.view.View;

import com.ellara.statussaver.Activity.ImageFullActivity;
import com.ellara.statussaver.adapter.StatusImageAdapter;

class ImageClickListener implements StatusImageAdapter.OnItemClickListener {

    final ImagesFragment fragment;

    ImageClickListener(ImagesFragment imagesFragment) {
        fragment = imagesFragment;
    }

    @Override
    public void onItemClick(View v, int pos) {
        Intent intent = new Intent(fragment.getActivity(), ImageFullActivity.class);
        intent.putExtra("current_item", pos);
        fragment.getActivity().startActivity(intent);
    }
}
