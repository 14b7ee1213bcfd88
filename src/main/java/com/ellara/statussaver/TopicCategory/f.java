package com.ellara.statussaver.TopicCategory;

/**
 * A component's dependency on a type: required or optional, and direct (the instance) or through a
 * provider (lazy).
 */
public final class f {
  private final Class<?> a;
  private final boolean b;
  private final boolean c;

  private f(Class<?> a, boolean b, boolean c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }

  /**
   * A required direct dependency.
   */
  public static f a(Class<?> type) {
    return new f(type, true, true);
  }

  /**
   * An optional direct dependency.
   */
  public static f b(Class<?> type) {
    return new f(type, false, true);
  }

  /**
   * A required dependency read through a provider.
   */
  public static f c(Class<?> type) {
    return new f(type, true, false);
  }

  public final Class<?> a() {
    return a;
  }

  public final boolean b() {
    return b;
  }

  public final boolean c() {
    return c;
  }
}
