// Stand-in for the old support library's action bar that the video player (cn.jzvd) names (see README).
package android.support.v7.app;

public abstract class ActionBar {
    public abstract void setShowHideAnimationEnabled(boolean enabled);

    public abstract void show();

    public abstract void hide();
}
