/*
 * Shows the newest messages of all categories in a RecyclerView, loaded at most once per fragment
 * instance. onCreateView builds a CategoryMessageAdapter over the messages field and, when online
 * with no messages yet, asks CategoryApi for them with itself as the callback. onResult hands the
 * raw reply to CategoryMessageActivity.addMessages, which fills the same list the adapter reads,
 * and then refreshes the adapter. The loader is shown for the request and hidden when the reply
 * comes.
 */
package com.ellara.statussaver.TopicCategory;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellara.statussaver.R;
import com.ellara.statussaver.Utility.ApplicationLoader;

import java.util.ArrayList;

/**
 * The "Trend SMS" tab: the newest messages of every category, each with a button to its category.
 */
public class TrendSmsFragment extends Fragment implements CategoryApi.Callback {
    CategoryMessageAdapter adapter;
    /**
     * Kept with the fragment, so a rebuilt view shows the messages without loading again.
     */
    ArrayList<Object> messages = new ArrayList();
    private ProgressBar progressBar;
    private TextView loadingTextView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.fragment_instagram, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.instaReclerview);
        progressBar = root.findViewById(R.id.progrssView);
        loadingTextView = root.findViewById(R.id.loadingTextView);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CategoryMessageAdapter(messages, getActivity(), recyclerView, true);
        recyclerView.setAdapter(adapter);
        // A filled list skips the request, so a rebuilt view shows what is already held; online
        // with messages only hides the loader, offline also toasts.
        if (ApplicationLoader.isNetworkConnected() && messages.size() == 0) {
            loadingTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // Page 1 of category 0 from message 0: the newest messages of every category.
            new CategoryApi(getActivity(), this).loadCategoryMessages(1, 0, 0);
        } else {
            loadingTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (!ApplicationLoader.isNetworkConnected()) {
                Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
            }
        }
        return root;
    }

    @Override
    public void onResult(String result) {
        try {
            // Hidden first, so a reply that addMessages cannot parse still clears the loader; the
            // exception is only printed.
            loadingTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // addMessages is static and writes into the list it is given, here the same one the
            // adapter holds, so notifying is enough to show the new rows.
            CategoryMessageActivity.addMessages(result, messages);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResultWithFlag(String result, boolean isImage) {
    }
}
