package com.ellara.statussaver.TopicCategory;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs the error; the callback receives nothing, so the screen gets no onResult call for a failed
 * request.
 */
class CategoryErrorListener implements Response.ErrorListener {
    final CategoryApi api;

    CategoryErrorListener(CategoryApi categoryApi) {
        this.api = categoryApi;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("VOLLEY", volleyError.toString());
    }
}
