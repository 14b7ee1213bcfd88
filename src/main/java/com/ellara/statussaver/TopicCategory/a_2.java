package com.ellara.statussaver.TopicCategory;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A component: the types it provides, its dependencies, the factory that builds its instance and
 * when the container creates it eagerly.
 */
public final class a_2<T> {
  private final Set<Class<? super T>> a;
  private final Set<f> b;
  private final d_2<T> c;
  /**
   * 0 lazy, 1 always eager, 2 eager only in the default app.
   */
  private final int d;

  private a_2(Set<Class<? super T>> a, Set<f> b, d_2<T> c, int d) {
    this.a = Collections.unmodifiableSet(new LinkedHashSet<>(a));
    this.b = Collections.unmodifiableSet(new LinkedHashSet<>(b));
    this.c = c;
    this.d = d;
  }

  /**
   * The provided types, the first type given coming first.
   */
  public final Set<Class<? super T>> a() {
    return a;
  }

  public final Set<f> b() {
    return b;
  }

  public final d_2<T> c() {
    return c;
  }

  /**
   * The event types it publishes; no builder declares any, so this is empty.
   */
  public final Set<Class<?>> d() {
    return Collections.emptySet();
  }

  public final boolean e() {
    return d == 1;
  }

  public final boolean f() {
    return d == 2;
  }

  @Override
  public final String toString() {
    return "Component" + a;
  }

  /**
   * A lazy component with no dependencies whose factory returns the given instance.
   */
  @SafeVarargs
  public static <T> a_2<T> a(T instance, Class<T> type, Class<? super T>... moreTypes) {
    return b(type, moreTypes).a(container -> instance).c();
  }

  /**
   * A builder for a component providing the given types.
   */
  @SafeVarargs
  public static <T> a<T> b(Class<T> type, Class<? super T>... moreTypes) {
    return new a<>(type, moreTypes);
  }

  /**
   * Builds a component: add dependencies with a(f), set the factory with a(d_2), mark it eager with
   * a(), then build it with c().
   */
  public static final class a<T> {
    private final Set<Class<? super T>> a = new LinkedHashSet<>();
    private final Set<f> b = new LinkedHashSet<>();
    private d_2<T> c;
    private int d;

    @SafeVarargs
    private a(Class<T> type, Class<? super T>... moreTypes) {
      a.add(type);
      Collections.addAll(a, moreTypes);
    }

    public a<T> a(f dependency) {
      b.add(dependency);
      return this;
    }

    public a<T> a(d_2<T> factory) {
      c = factory;
      return this;
    }

    public a<T> a() {
      d = 1;
      return this;
    }

    public a_2<T> c() {
      return new a_2<>(a, b, c, d);
    }
  }
}
