// Stand-in for the image loader's spec builder: no load runs here for a spec to shape.
package c.c.a;

public final class g {
    g() {
    }

    /** Takes the width and height dimension resources. */
    public g a(int widthDimenRes, int heightDimenRes) {
        return this;
    }

    /** Registers this spec. */
    public void a() {
    }
}
