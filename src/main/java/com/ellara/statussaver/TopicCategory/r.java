package com.ellara.statussaver.TopicCategory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class r implements c_2 {

  private final Set<Class<?>> a;
  private final Set<Class<?>> b;
  private final Set<Class<?>> c;
  private final c_2 d;

  r(com.ellara.statussaver.TopicCategory.a_2<?> component, c_2 container) {
    Set<Class<?>> dependencies = new HashSet<>();
    Set<Class<?>> lazy = new HashSet<>();
    for (f dependency : component.b()) {
      if (dependency.c()) {
        dependencies.add(dependency.a());
      } else {
        lazy.add(dependency.a());
      }
    }

    if (!component.d().isEmpty()) {
      dependencies.add(c.b.c.b.c_2.class);
    }

    this.a = Collections.unmodifiableSet(dependencies);
    this.b = Collections.unmodifiableSet(lazy);
    this.c = component.d();
    this.d = container;
  }

  @Override
  public final <T> T a(Class<T> type) {
    if (!a.contains(type)) {
      throw new IllegalArgumentException(
          String.format("Requesting %s is not allowed.", type));
    }
    T anonymousComponent = d.a(type);

    if (!type.equals(c.b.c.b.c_2.class)) {
      return anonymousComponent;
    }
    return (T) new a_2(c, (c.b.c.b.c_2) anonymousComponent);
  }

  @Override
  public final <T> c.b.c.c.a_2<T> b(Class<T> type) {
    if (!b.contains(type)) {
      throw new IllegalArgumentException(
          String.format("Requesting Provider<%s> is not allowed.", type));
    }
    return d.b(type);
  }

  static final class a_2 implements c.b.c.b.c_2 {
    private final Set<Class<?>> a;
    private final c.b.c.b.c_2 b;

    public a_2(Set<Class<?>> a, c.b.c.b.c_2 b) {
      this.a = a;
      this.b = b;
    }

    @Override
    public void a(c.b.c.b.a_2<?> event) {
      if (!a.contains(event.a())) {
        throw new IllegalArgumentException(
            String.format("Publishing %s is not allowed.", event.a()));
      }
      b.a(event);
    }
  }
}
