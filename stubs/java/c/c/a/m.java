// Stand-in for an image loader result: the request it answers.
package c.c.a;

public final class m {
    private final k request;

    public m(k request) {
        this.request = request;
    }

    public k d() {
        return request;
    }
}
