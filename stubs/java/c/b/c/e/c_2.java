// Stand-in for the cloud storage file download: only its snapshot type, what the success
// listeners receive.
package c.b.c.e;

public final class c_2 {
    private c_2() {
    }

    public static final class a_2 {
        a_2() {
        }
    }
}
