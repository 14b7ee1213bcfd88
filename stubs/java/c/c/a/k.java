// Stand-in for an image loader request: its url.
package c.c.a;

public final class k {
    private final String url;

    public k(String url) {
        this.url = url;
    }

    public String d() {
        return url;
    }
}
