/*
 * Shows a vertical feed of InstaPost items delivered by StatusDataLoader. On the first view
 * creation no items exist, so it shows the spinner and registers itself as the loader's listener;
 * onDataLoaded then stores the posts and attaches a FeedAdapter. Later view creations reuse the
 * stored list directly. A banner is requested only when online, with InstagramAdListener reloading
 * it after failures; offline, the loading indicators are hidden and a toast asks for a connection.
 */
package com.ellara.statussaver.fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ellara.statussaver.R;
import com.ellara.statussaver.Utility.ApplicationLoader;
import com.ellara.statussaver.Utility.StatusDataLoader;
import com.ellara.statussaver.adapter.FeedAdapter;
import com.ellara.statussaver.model.InstaPost;

import java.util.ArrayList;

public class InstagramFragment extends Fragment implements StatusDataLoader.DataLoadListener {
    AdView adView;
    public FeedAdapter adapter;

    /**
     * Null until onDataLoaded stores a result; the list outlives the view, so a recreated view
     * skips loading.
     */
    private ArrayList<InstaPost> instagramItems;
    public TextView loadingTextView;
    public ProgressBar progressBar;
    /**
     * Kept as a field so onDataLoaded, which can arrive after onCreateView returns, can attach the
     * adapter.
     */
    private RecyclerView recyclerView;


    @Override
    public void onPause() {
        super.onPause();
        // Playing videos are released on pause before the banner is paused.
        JZVideoPlayer.releaseAllVideos();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.fragment_instagram, container, false);
        recyclerView = root.findViewById(R.id.instaReclerview);
        progressBar = root.findViewById(R.id.progrssView);
        loadingTextView = root.findViewById(R.id.loadingTextView);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        if (instagramItems == null) {
            loadingTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // The loader is not stored in a field; results reach this fragment only through the
            // onDataLoaded callback registered here.
            StatusDataLoader statusDataLoader = new StatusDataLoader(getActivity());
            statusDataLoader.setListener(this);
        } else {
            loadingTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            adapter = new FeedAdapter(getActivity(), instagramItems, recyclerView);
            recyclerView.setAdapter(adapter);
        }
        if (ApplicationLoader.isNetworkConnected()) {
            adView = root.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The listener receives this same request so it can reload the banner after a failed
            // load.
            adView.setAdListener(new InstagramAdListener(this, adRequest));
        } else {
            // Offline, the spinner and label are hidden even when no posts have arrived, leaving
            // an empty list with this toast.
            loadingTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
        }
        return root;
    }

    @Override
    public void onDataLoaded(ArrayList<InstaPost> instaPosts) {
        try {
            // With no view built yet, the posts are dropped rather than stored, so the next view
            // creation starts a new loader.
            if (recyclerView != null) {
                loadingTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                instagramItems = instaPosts;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setHasFixedSize(true);
                adapter = new FeedAdapter(getActivity(), instagramItems, recyclerView);
                recyclerView.setAdapter(adapter);
                // Logs at error level under the tag "e" as a trace that data arrived.
                Log.e("e", "GotDataLoaded");
            }
        } catch (Exception er) {
            // Any exception is printed and swallowed, so a failed attach leaves the screen in
            // whatever state it reached.
            er.printStackTrace();
        }
    }
}
