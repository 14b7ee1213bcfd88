// Stand-in for the image loader's progress drawing: nothing to draw, as no load is ever under way.
package com.theartofdev.fastimageloader.target;

import android.graphics.Canvas;

public final class d_2 {
    private d_2() {
    }

    /** Draws the progress (0 to 1) when loading is true. */
    public static void a(Canvas canvas, boolean loading, float progress) {
    }
}
