// Stand-in for a cloud storage download task: on the main looper, copies the file from the
// storage folder (system property stubs.storage.dir) to the destination, then calls the success
// or the failure listeners, added before that (see README).
package c.b.c.e;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public final class i {
    private final List<c.b.b.a.f.g<c_2.a_2>> successListeners = new ArrayList<>();
    private final List<c.b.b.a.f.f> failureListeners = new ArrayList<>();

    i(String path, File destination) {
        // Listeners added after this has run are never called, unlike the task library, which
        // calls late listeners at once.
        new Handler(Looper.getMainLooper()).post(() -> finish(path, destination));
    }

    /** Adds a success listener. */
    public i a_9(c.b.b.a.f.g<c_2.a_2> listener) {
        successListeners.add(listener);
        return this;
    }

    /** Adds a failure listener. */
    public i a_8(c.b.b.a.f.f listener) {
        failureListeners.add(listener);
        return this;
    }

    private void finish(String path, File destination) {
        try {
            copy(path, destination);
        } catch (Exception e) {
            for (c.b.b.a.f.f listener : failureListeners) {
                listener.a(e);
            }
            return;
        }
        c_2.a_2 snapshot = new c_2.a_2();
        for (c.b.b.a.f.g<c_2.a_2> listener : successListeners) {
            listener.a(snapshot);
        }
    }

    private static void copy(String path, File destination) throws Exception {
        String dir = System.getProperty(d_2.DIR_PROPERTY);
        if (dir == null) {
            throw new IllegalStateException("The storage folder is not set: system property " + d_2.DIR_PROPERTY);
        }
        File source = new File(dir, path);
        if (!source.isFile()) {
            throw new FileNotFoundException("No such file in the storage: " + source);
        }
        Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
