/*
 * Lists status videos from the shared MainActivity.videoItems in a vertical RecyclerView and mixes
 * native ads into that list. Native loading starts only when there are videos;
 * VideosNativeAdListener places each ad using adsLoaded and adsPerPage, then calls loadNativeAds
 * again while room remains. A banner is requested only when online. Pausing releases all
 * JZVideoPlayer videos and pauses the banner.
 */
package com.ellara.statussaver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.ellara.statussaver.MainActivity;
import com.ellara.statussaver.R;
import com.ellara.statussaver.Utility.ApplicationLoader;
import com.ellara.statussaver.adapter.VideoAdapter;

public class VideosFragment extends Fragment {
    public VideoAdapter adapter;
    AdView adView;
    /**
     * Count of native ads inserted so far; multiplied by adsPerPage it gives the next insert
     * position.
     */
    int adsLoaded = 0;

    int adsPerPage = 4;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Each call builds a new AdLoader for one native ad, using the ad unit id from the
     * advance_native_sms string; results go to VideosNativeAdListener and failures go to
     * VideosAdFailedListener.
     */
    final void loadNativeAds() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.advance_native_sms));
            builder.forUnifiedNativeAd(new VideosNativeAdListener(this));
            builder.withAdListener(new VideosAdFailedListener(this));
            builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
            builder.build().loadAd(new AdRequest.Builder().build());
        } catch (Exception er) {
            er.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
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
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.fragment_videos, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.videoRecyclerView);
        adapter = new VideoAdapter(getActivity(), MainActivity.videoItems, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        if (MainActivity.videoItems.size() > 0) {
            loadNativeAds();
        }
        if (ApplicationLoader.isNetworkConnected()) {
            adView = root.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new VideosAdListener(this));
        }
        return root;
    }
}
