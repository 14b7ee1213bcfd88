// Stand-in for the image loader's ImageView target: nothing in the app starts a load, so none is
// ever under way and no result arrives (see README).
package com.theartofdev.fastimageloader.target;

import android.widget.ImageView;

import c.c.a.j;
import c.c.a.m;

public class e {
    /** The url this target shows, or null. */
    protected String c_4;

    public e(ImageView view) {
    }

    /** Whether a load under way shows its progress. */
    public void b(boolean showProgress) {
    }

    /** The view's window visibility; with no load to pause or resume here, nothing to do. */
    public void a(int visibility) {
    }

    /** True while a load is under way and its progress is to be shown. */
    public boolean f() {
        return false;
    }

    /** Progress of the load, 0 to 1. */
    public float e() {
        return 0f;
    }

    /** A load ended with this result. */
    protected void b(m result, j source) {
    }
}
