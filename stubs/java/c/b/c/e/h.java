// Stand-in for a cloud storage reference: a path BUCKET/PATH inside the storage folder.
package c.b.c.e;

import java.io.File;

public final class h {
    private final String path;

    h(String path) {
        this.path = trimSlashes(path);
    }

    public h a(String child) {
        return new h(path + "/" + trimSlashes(child));
    }

    /** Starts downloading this file to the given local file. */
    public i a(File destination) {
        return new i(path, destination);
    }

    private static String trimSlashes(String s) {
        int start = 0;
        int end = s.length();
        while (start < end && s.charAt(start) == '/') {
            start++;
        }
        while (end > start && s.charAt(end - 1) == '/') {
            end--;
        }
        return s.substring(start, end);
    }
}
