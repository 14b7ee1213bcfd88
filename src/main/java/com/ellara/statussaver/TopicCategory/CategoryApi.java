/*
 * Issues GET requests to the category backend for a category's icon, a page of its messages, or
 * the category itself, all through one static Volley queue. Every answer reaches the Callback
 * given to the constructor: successes go through CategoryResponseListener, and failures go through
 * CategoryErrorListener, which passes null to onResult. The first instance builds the queue, and
 * later instances reuse it.
 */
package com.ellara.statussaver.TopicCategory;

import android.app.Activity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class CategoryApi {
    /**
     * One queue for every call, started once on the application context.
     */
    private static RequestQueue requestQueue;
    Activity context;
    CategoryApi.Callback callback;

    public CategoryApi(Activity context, CategoryApi.Callback callback) {
        this.context = context;
        this.callback = callback;
        // Built from the application context so the shared queue does not hold on to the activity
        // that created it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public void loadCategoryIcon(int category) {
        try {
            String url = "https://backend.example:8443/category/api/v1/getcategoryicon/" + category;

            // Only the icon load builds its response listener with true; the message and category
            // loads pass false.
            requestQueue.add(new CategoryMessageRequest(this, 0, url, new CategoryResponseListener(this, true), new CategoryErrorListener(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadCategoryMessages(int page, int category, long messageId) {
        try {
            // Path segments run message id, category, page, so page 1 of category 5 from id 0 ends
            // in /0/5/1.
            String url = "https://backend.example:8443/category/api/v1/getcategorymessage/" + messageId + "/" + category + "/" + page;
            requestQueue.add(new CategoryMessageRequest(this, 0, url, new CategoryResponseListener(this, false), new CategoryErrorListener(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadCategory(int catId) {
        try {
            String url = "https://backend.example:8443/category/api/v1/getcategory/" + catId;
            requestQueue.add(new CategoryMessageRequest(this, 0, url, new CategoryResponseListener(this, false), new CategoryErrorListener(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Callback {
        void onResult(String str);

        void onResultWithFlag(String str, boolean z);
    }
}
