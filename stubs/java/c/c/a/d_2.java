// Stand-in for the image loader's entry point: takes the settings and the image specs; nothing in
// the app starts a load (see README).
package c.c.a;

import android.app.Application;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    /** Sets the loader up for the application; the returned loader takes the settings. */
    public static d_2 a(Application application) {
        return INSTANCE;
    }

    /** A builder for the image spec named key. */
    public static g a(String key) {
        return new g();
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
