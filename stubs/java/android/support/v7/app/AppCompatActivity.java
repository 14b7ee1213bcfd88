// Stand-in for the old support library's activity that the video player (cn.jzvd) names; its
// orientation and window calls are Activity's (see README).
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    /**
     * Always null here; the library's returns the theme's action bar, if any.
     */
    public ActionBar getSupportActionBar() {
        return null;
    }
}
