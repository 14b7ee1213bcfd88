package com.ellara.statussaver.model;

import android.net.Uri;

/**
 * One scanned status file: its position in the date-sorted folder listing, its media uri and its
 * path.
 */
public class MediaItem {
    private int index;
    private Uri uri;
    private String path;

    public void setIndex(int index) {
        this.index = index;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * The full file path. Code that needs only the name, as the scan checks do, takes it with new
     * File(path).getName().
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
