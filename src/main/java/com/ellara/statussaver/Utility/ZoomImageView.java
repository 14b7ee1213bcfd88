/*
 * A PhotoView whose image is tied to a ProgressImageTarget created with the view. Drawing and
 * window visibility changes are both passed on to that target. When a load finishes, the target
 * hides progressBar if one is set and the loaded url matches.
 */
package com.ellara.statussaver.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import c.c.a.j;
import c.c.a.m;

public class ZoomImageView extends uk.co.senab.photoview.PhotoView {

    private ProgressBar progressBar;
    /**
     * Created right after the PhotoView constructor returns and bound to this view for the view's
     * lifetime.
     */
    private com.theartofdev.fastimageloader.target.e imageTarget = new ProgressImageTarget(this);


    public ZoomImageView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public ZoomImageView(Context context,AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // The image is drawn first, so anything the call below paints on the canvas lands over it.
        super.onDraw(canvas);
        com.theartofdev.fastimageloader.target.d_2.a(canvas,imageTarget.f(),imageTarget.e());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // forward visibility changes to the image target
        imageTarget.a(visibility);
    }


    private final class ProgressImageTarget extends com.theartofdev.fastimageloader.target.e
    {
        public ProgressImageTarget(ImageView ownerImageView) {
            super(ownerImageView);

            b(true);
        }

        @Override
        protected void b(m result, j source)
        {
            super.b(result, source);

            // hide the progress bar, where one is set, when the loaded url is this view's url
            String loadedUrl = result.d().d();
            if (progressBar != null && loadedUrl.equals(c_4))
            {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
