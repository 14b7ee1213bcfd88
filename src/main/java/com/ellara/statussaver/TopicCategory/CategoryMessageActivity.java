/*
 * Lists the messages of one category, chosen by the category extra of the launching intent, and
 * fetches them through CategoryApi with this activity as the callback. Each answer goes to
 * onResult, which parses it with addMessages into the shared messages list. It then records the
 * last id, may request native ads, marks the end of the data when a page is short, and posts
 * MessagesUpdatedRunnable. The swipe refresh, the load more button and the adapter's load-more
 * hook all lead back to loadMessages, which stops asking once allPagesLoaded is set.
 */
package com.ellara.statussaver.TopicCategory;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.ellara.statussaver.MainActivity;
import com.ellara.statussaver.R;
import com.ellara.statussaver.Utility.ApplicationLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryMessageActivity extends AppCompatActivity implements CategoryApi.Callback, CategoryMessageAdapter.OnLoadMoreListener {
    /**
     * Set once this screen's category runs out of pages; loading more then stays off.
     */
    private boolean allPagesLoaded = false;
    /**
     * Built in onCreate over this.messages, the list that onResult appends to.
     */
    CategoryMessageAdapter adapter;
    private int categoryId;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView loadingText;
    Button loadMoreButton;
    /**
     * Last message id seen; set by showLoadMore and by each parsed row in onResult.
     */
    long lastMessageId;
    private SwipeRefreshLayout swipeRefresh;
    AdView adView;
    /**
     * Private and only read in this class, so every request sends page 1 and only the message id
     * argument differs between requests.
     */
    private int page = 1;
    ArrayList<Object> messages = new ArrayList();
    int nextAdPosition = 1;

    /**
     * Only stops the refresh indicator when all pages are loaded; when offline it hides the
     * spinner, loading text and refresh indicator so they do not stay on screen.
     */
    final void loadMessages(long messageId) {
        try {
            if (ApplicationLoader.isNetworkConnected()) {
                if (!allPagesLoaded) {
                    // A new CategoryApi is made on each call but reuses the static queue; the
                    // answer comes back through onResult.
                    new CategoryApi(this, this).loadCategoryMessages(this.page, this.categoryId, messageId);
                    return;
                }
                this.swipeRefresh.setRefreshing(false);
                return;
            }
            Toast.makeText(this, "Check your internet connectivity", Toast.LENGTH_LONG).show();
            this.loadingText.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.swipeRefresh.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a fresh AdLoader for the advance_native_sms unit. The loaded ad goes to
     * NativeAdLoadedListener and load events go to NativeAdListener. Any failure while building is
     * printed and otherwise ignored.
     */
    private void loadNativeAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.advance_native_sms));
            builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));
            builder.withAdListener(new NativeAdListener(this));
            builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
            builder.build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoadMore(long messageId) {
        // Keeps the id so the load more button can resume from that message; after the last page
        // there is nothing to load.
        this.lastMessageId = messageId;
        this.loadMoreButton.setVisibility(allPagesLoaded ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds the messages of a status 0 answer to the list and returns them; null for any other
     * status or a body that fails to parse. Shared with TrendSmsFragment.
     */
    static JSONArray addMessages(String result, ArrayList<Object> messages) {
        // A missing field in any row throws, and the catch then returns null even though the rows
        // before it were already appended to messages.
        try {
            if (result != null) {
                JSONObject jsonResponse = new JSONObject(result);
                if (jsonResponse.getInt("status") == 0) {
                    JSONArray results = jsonResponse.getJSONArray("data");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject message = results.getJSONObject(i);
                        CategoryMessage deatil = new CategoryMessage();
                        deatil.setId((long) message.getInt("id"));
                        deatil.setCategory(message.getInt("category"));
                        deatil.setMessage(message.getString("message"));
                        deatil.setType(message.getInt("type"));
                        deatil.setUrl(message.getString("url"));
                        messages.add(deatil);
                    }
                    return results;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResult(String result) {
        try {
            // Every answer, including the null that CategoryErrorListener sends, first clears the
            // spinner, loading text, load more button and refresh indicator.
            this.loadingText.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.loadMoreButton.setVisibility(View.GONE);
            this.loadMoreButton.setText("Load more");
            this.swipeRefresh.setRefreshing(false);
            if (result != null) {
                // Size before this page is appended; the native ad test uses it to count positions
                // across pages.
                int count = this.messages.size();
                JSONArray results = addMessages(result, this.messages);
                if (results != null) {
                    for (int i = 0; i < results.length(); i++) {
                        // a pull-down asks for the page after the last message loaded
                        this.lastMessageId = results.getJSONObject(i).getInt("id");
                        // request a native ad every sixth message
                        if (i % 6 == 0 && count + i + 1 >= 6) {
                            // On a first page, count is 0: at i = 0 the position is 1, below 6, so
                            // no ad is requested, while at i = 6 the position is 7 and one is. On
                            // a second page after 10 rows, i = 0 and i = 6 both request one.
                            loadNativeAd();
                        }
                    }
                    // a short page means there is nothing more to load
                    if (results.length() < 10) {
                        // A page of 7 rows sets this. After that, loadMessages only stops the
                        // refresh indicator and showLoadMore hides the button, while a full page
                        // of 10 leaves the flag false.
                        allPagesLoaded = true;
                    }
                }
                // Posted even when parsing returns null, so the list refreshes after any non-null
                // answer.
                runOnUiThread(new MessagesUpdatedRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResultWithFlag(String result, boolean isImage) {
    }

    @Override
    public void reloadMessages(long messageId) {
        loadMessages(messageId);
    }

    @Override
    public void onBackPressed() {
        MainActivity.showInterstitialAd();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_message);
        this.recyclerView = findViewById(R.id.recyclerView);
        // Defaults to 0 when the intent carries no category.
        this.categoryId = getIntent().getIntExtra("category", 0);
        this.progressBar = findViewById(R.id.progrssView);
        this.loadingText = findViewById(R.id.loadingTextView);
        this.loadMoreButton = findViewById(R.id.loadingButton);
        this.progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        this.swipeRefresh = findViewById(R.id.swiperefresh);
        this.swipeRefresh.setOnRefreshListener(new MessagesRefreshListener(this));
        this.loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
        // A new activity starts with an empty list, so this shows the loading views and asks for
        // the first messages from message id 0.
        if (this.messages.size() == 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.loadingText.setVisibility(View.VISIBLE);
            loadMessages(0);
        } else {
            this.progressBar.setVisibility(View.GONE);
            this.loadingText.setVisibility(View.GONE);
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new CategoryMessageAdapter(this.messages, this, this.recyclerView, false);
        this.adapter.setOnLoadMoreListener(this);
        this.recyclerView.setAdapter(this.adapter);
        // As on the full message screen, adView stays null when offline.
        if (ApplicationLoader.isNetworkConnected()) {
            this.adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
            this.adView.setAdListener(new CategoryMessageAdListener(this, adRequest));
        }
    }
}
