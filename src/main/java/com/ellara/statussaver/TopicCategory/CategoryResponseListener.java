package com.ellara.statussaver.TopicCategory;

import com.android.volley.Response;

/**
 * Hands the response body to the api's callback: an icon answer goes to onResultWithFlag with
 * true, a message or category answer to onResult.
 */
class CategoryResponseListener implements Response.Listener<String> {
    final CategoryApi api;
    final boolean isImage;

    CategoryResponseListener(CategoryApi categoryApi, boolean isImage) {
        this.api = categoryApi;
        this.isImage = isImage;
    }

    @Override
    public void onResponse(String response) {
        // The flag is fixed when the request is built, so one listener always routes to the same
        // callback.
        if (isImage) {
            api.callback.onResultWithFlag(response, true);
        } else {
            api.callback.onResult(response);
        }
    }
}
