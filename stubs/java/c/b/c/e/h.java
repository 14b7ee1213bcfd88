// Stand-in for a cloud storage reference: a path BUCKET/PATH inside the storage folder.
package c.b.c.e;

import java.io.File;

public final class h {
    private final String path;

    h(String path) {
        this.path = path;
    }

    public h a(String child) {
        return new h(path + "/" + child);
    }

    /** Starts downloading this file to the given local file. */
    public i a(File destination) {
        return new i(path, destination);
    }
}
