package com.ellara.statussaver.TopicCategory;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A GET string request to the category API that sends a JSON content type header on every call.
 */
class CategoryMessageRequest extends StringRequest {
    final CategoryApi owner;

    CategoryMessageRequest(CategoryApi categoryApi, int requestMethod, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(requestMethod, url, responseListener, errorListener);
        this.owner = categoryApi;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map each call replaces any default headers, so only this one header is sent.
        Map<String, String> headers = new HashMap();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
