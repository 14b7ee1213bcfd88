/*
 * Shows the server's category list in a RecyclerView and loads it at most once per fragment
 * instance. onCreateView wires a CategoryAdapter to the categories field. It asks CategoryApi for
 * the list only when online and the list is still empty, passing itself as the callback.
 * CategoryApi answers through onResult, which parses the reply, appends each category to the same
 * list the adapter reads and refreshes the adapter. The loader views found in onCreateView are
 * shown before the request and hidden when the reply arrives.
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "Trend" tab: the categories by name; a tap opens that category's messages.
 */
public class TrendFragment extends Fragment implements CategoryApi.Callback {
    CategoryAdapter adapter;
    /**
     * The categories as the server sends them ("id", "name", ...), kept with the fragment.
     */
    ArrayList<JSONObject> categories = new ArrayList();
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
        adapter = new CategoryAdapter(getActivity(), categories);
        recyclerView.setAdapter(adapter);
        // The empty check lets a rebuilt view reuse categories already loaded; online with a
        // filled list falls to the else branch, which only hides the loader.
        if (ApplicationLoader.isNetworkConnected() && categories.size() == 0) {
            loadingTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            new CategoryApi(getActivity(), this).loadCategory(0);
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
            // The loader is hidden before parsing, so it goes away even when the reply fails to
            // parse or carries a status other than 0; the exception is only printed.
            loadingTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            JSONObject jsonResponse = new JSONObject(result);
            // Only status 0 counts as success; any other status leaves the list unchanged, yet the
            // adapter is still notified.
            if (jsonResponse.getInt("status") == 0) {
                JSONArray results = jsonResponse.getJSONArray("data");
                for (int i = 0; i < results.length(); i++) {
                    categories.add(results.getJSONObject(i));
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by CategoryApi.Callback; this fragment ignores it.
     */
    @Override
    public void onResultWithFlag(String result, boolean isImage) {
    }
}
