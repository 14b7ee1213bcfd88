// Stand-in for the old support library's theme wrapper that the video player (cn.jzvd) names;
// getBaseContext is the platform's (see README).
package android.support.v7.view;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}
