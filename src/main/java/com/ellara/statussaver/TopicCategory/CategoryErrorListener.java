package com.ellara.statussaver.TopicCategory;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs the error and hands the callback onResult(null), so the screen stops its loading views.
 */
class CategoryErrorListener implements Response.ErrorListener {
    final CategoryApi api;

    CategoryErrorListener(CategoryApi categoryApi) {
        this.api = categoryApi;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("VOLLEY", volleyError.toString());
        api.callback.onResult(null);
    }
}
