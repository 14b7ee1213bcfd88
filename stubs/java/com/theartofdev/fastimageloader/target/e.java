// Stand-in for the image loader's ImageView target: a load of url c_4 is under way until its
// result arrives through b(m, j); nothing in the app starts one (see README).
package com.theartofdev.fastimageloader.target;

import android.widget.ImageView;

import c.c.a.j;
import c.c.a.m;

public class e {
    private final ImageView view;
    private boolean showProgress;
    private String loadedUrl;

    /** The url this target shows, or null. */
    protected String c_4;

    public e(ImageView view) {
        this.view = view;
    }

    /** Whether a load under way shows its progress. */
    public void b(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /** The view's window visibility; with no load to pause or resume here, nothing to do. */
    public void a(int visibility) {
    }

    /** True while a load of this target's url is under way and its progress is to be shown. */
    public boolean f() {
        return showProgress && c_4 != null && !c_4.equals(loadedUrl);
    }

    /** Progress of this target's url, 0 to 1: no bytes are reported, so 0 until its result arrives. */
    public float e() {
        return c_4 != null && c_4.equals(loadedUrl) ? 1f : 0f;
    }

    /** A load ended with this result; the view is redrawn without the progress. */
    protected void b(m result, j source) {
        loadedUrl = result.d().d();
        view.postInvalidate();
    }
}
