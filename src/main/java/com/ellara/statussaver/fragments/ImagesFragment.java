/*
 * Builds the image status grid from the shared MainActivity.imageItems list, shows a loading
 * spinner and label when that list is empty, and requests a banner ad when the network is up. Taps
 * go through ImageClickListener, and ad arrival goes through ImagesAdListener, which reads adView
 * back from this fragment. onPause and onResume forward to the banner, and onResume also refreshes
 * the adapter.
 */
package com.ellara.statussaver.fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ellara.statussaver.MainActivity;
import com.ellara.statussaver.R;
import com.ellara.statussaver.Utility.ApplicationLoader;
import com.ellara.statussaver.adapter.StatusImageAdapter;

public class ImagesFragment extends Fragment {
    public StatusImageAdapter adapter;
    /**
     * Assigned only when a connection was present at view creation and null otherwise, which is
     * why the lifecycle methods check it before use.
     */
    AdView adView;

    /**
     * Created once with the fragment and handed to every adapter this fragment builds.
     */
    StatusImageAdapter.OnItemClickListener itemClickListener = new ImageClickListener(this);
    public TextView loadingTextView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen may have deleted a photo from the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception while building the view is printed and null is returned, so the fragment
        // then has no view.
        try {
            View root = layoutInflater.inflate(R.layout.fragment_images, container, false);
            recyclerView = root.findViewById(R.id.imageRecyclerView);
            progressBar = root.findViewById(R.id.progrssView);
            loadingTextView = root.findViewById(R.id.loadingTextView);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

            // MainActivity.imageItems is expected to be filled before this view is built; an empty
            // list keeps the spinner and label on screen and shows a toast.
            if (MainActivity.imageItems.size() > 0) {
                loadingTextView.setVisibility(View.GONE);
                // The toast appears on every view creation while the list is still empty.
                progressBar.setVisibility(View.GONE);
            } else {
                loadingTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "No Whats App Status Found", Toast.LENGTH_LONG).show();
            }
            // The adapter holds MainActivity.imageItems itself, so later changes to that list need
            // an adapter notification before they show.
            adapter = new StatusImageAdapter(getActivity(), MainActivity.imageItems, true);
            adapter.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);
            // Two vertical columns.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            recyclerView.setHasFixedSize(true);
            if (ApplicationLoader.isNetworkConnected()) {
                adView = root.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // ImagesAdListener reads adView from this fragment, so adView has to be assigned
                // before any of its callbacks run.
                adView.setAdListener(new ImagesAdListener(this));
            }
            return root;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
