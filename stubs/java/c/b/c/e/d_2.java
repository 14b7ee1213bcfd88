// Stand-in for the cloud storage instance: a local folder, named by the system property
// stubs.storage.dir, stands for the storage; gs://BUCKET/PATH is the file BUCKET/PATH in it
// (see README).
package c.b.c.e;

public final class d_2 {
    static final String DIR_PROPERTY = "stubs.storage.dir";

    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 b() {
        return INSTANCE;
    }

    /** The reference for a gs://BUCKET[/PATH] url. */
    public h a(String gsUrl) {
        return new h(gsUrl.substring("gs://".length()));
    }
}
