// Stand-in for the common library's null checks.
package com.google.android.gms.common.internal;

public final class y {
    private y() {
    }

    public static <T> T a(T ref) {
        if (ref == null) {
            throw new NullPointerException();
        }
        return ref;
    }

    public static <T> T a(T ref, Object message) {
        if (ref == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return ref;
    }
}
