// Stand-in for the image loader's entry point: holds the application and the image specs
// registered by key; nothing in the app starts a load (see README).
package c.c.a;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {
    private static d_2 instance;

    /** Specs registered by g.a(), by key. */
    static final Map<String, g> specs = new HashMap<>();

    final Application application;

    private d_2(Application application) {
        this.application = application;
    }

    /** Sets the loader up for the application; the returned loader takes the settings. */
    public static synchronized d_2 a(Application application) {
        instance = new d_2(application);
        return instance;
    }

    static synchronized d_2 instance() {
        if (instance == null) {
            throw new IllegalStateException("The image loader is not set up: call d_2.a(Application) first");
        }
        return instance;
    }

    /** A builder for the image spec named key. */
    public static g a(String key) {
        return new g(key);
    }

    // The settings below are accepted and ignored: no load runs here for them to shape.

    public d_2 a(c.c.a.a.b_2 handler) {
        return this;
    }

    public d_2 b(boolean value) {
        return this;
    }

    public d_2 a(int value) {
        return this;
    }

    public d_2 a(boolean value) {
        return this;
    }
}
