// Stand-in for a cloud storage download task: on the main looper, copies the file from the
// storage folder (system property stubs.storage.dir) to the destination, then calls the success
// or the failure listeners; listeners added after the end are called too, posted (see README).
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
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<c.b.b.a.f.g<c_2.a_2>> successListeners = new ArrayList<>();
    private final List<c.b.b.a.f.f> failureListeners = new ArrayList<>();
    private boolean done;
    private c_2.a_2 snapshot;
    private Exception failure;

    i(String path, File destination) {
        main.post(() -> finish(path, destination));
    }

    /** Adds a success listener. */
    public synchronized i a_9(c.b.b.a.f.g<c_2.a_2> listener) {
        if (done) {
            if (failure == null) {
                main.post(() -> listener.a(snapshot));
            }
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    /** Adds a failure listener. */
    public synchronized i a_8(c.b.b.a.f.f listener) {
        if (done) {
            if (failure != null) {
                main.post(() -> listener.a(failure));
            }
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    private void finish(String path, File destination) {
        try {
            copy(path, destination);
            snapshot = new c_2.a_2();
        } catch (Exception e) {
            failure = e;
        }
        List<c.b.b.a.f.g<c_2.a_2>> successes;
        List<c.b.b.a.f.f> failures;
        synchronized (this) {
            done = true;
            successes = new ArrayList<>(successListeners);
            failures = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        if (failure == null) {
            for (c.b.b.a.f.g<c_2.a_2> listener : successes) {
                listener.a(snapshot);
            }
        } else {
            for (c.b.b.a.f.f listener : failures) {
                listener.a(failure);
            }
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
