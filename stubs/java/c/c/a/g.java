// Stand-in for the image loader's spec builder: a key and a size read from the app's dimensions.
package c.c.a;

public final class g {
    private final String key;
    private int width;
    private int height;

    g(String key) {
        this.key = key;
    }

    /** Takes the width and height, in pixels, from the application's dimension resources. */
    public g a(int widthDimenRes, int heightDimenRes) {
        android.content.res.Resources res = d_2.instance().application.getResources();
        width = res.getDimensionPixelSize(widthDimenRes);
        height = res.getDimensionPixelSize(heightDimenRes);
        return this;
    }

    /** Registers this spec under its key. */
    public void a() {
        synchronized (d_2.specs) {
            d_2.specs.put(key, this);
        }
    }
}
