package com.ellara.statussaver.TopicCategory;

import com.google.android.gms.common.internal.y;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class l implements c_2 {
  private final Map<Class<?>, p<?>> b;
  private final n c;
  private final List<a_2<?>> a;

  public l(
      Executor defaultExecutor, Iterable<e> registrars, a_2<?>... components) {
    b = new HashMap<>();
    c = new n(defaultExecutor);

    List<a_2<?>> processedComponents = new ArrayList<>();
    // Registers the shared n instance under its own class and both c.b.c.b interfaces, ahead of
    // registrar and explicit components.
    processedComponents.add(a_2.a(c, n.class, c.b.c.b.d_2.class, c.b.c.b.c_2.class));
    for (e registrar : registrars) {
      processedComponents.addAll(registrar.getComponents());
    }
    Collections.addAll(processedComponents, components);

    // Registration follows this list's order; a later component providing the same class
    // overwrites the earlier map entry.
    this.a = Collections.unmodifiableList(m.a(processedComponents));

    for (a_2<?> component : this.a) {
      a(component);
    }

    // Runs only after every component is registered, so a required dependency on a later component
    // still resolves.
    a();
  }

  private void a() {
    for (a_2<?> component : a) {
      for (f dependency : component.b()) {
        // Only dependencies whose b() holds must have a registered provider; the others may stay
        // absent.
        if (dependency.b() && !b.containsKey(dependency.a())) {
          throw new i(
              String.format(
                  "Unsatisfied dependency for component %s: %s", component, dependency.a()));
        }
      }
    }
  }

  /**
   * One shared p per component, so every class it provides yields the same lazily built instance.
   */
  private <T> void a(a_2<T> component) {
    p<T> provider =
        new p<>(
            component.c(), new r(component, this));
    for (Class<? super T> provided : component.a()) {
      b.put(provided, provider);
    }
  }

  @Override
  public final Object a(Class type) {
    return b_2.a(this, type);
  }

  /**
   * Queued events are drained only after eager components are created, so handlers they subscribe
   * receive those events.
   */
  public final void a(boolean accessedByRuntime) {
    for (a_2<?> component : a) {
      if (component.e()
          || (component.f() && accessedByRuntime)) {
        // requesting the component forces its eager creation
        a(component.a().iterator().next());
      }
    }
    c.a();
  }

  @Override
  public final <T> c.b.c.c.a_2<T> b(Class<T> type) {
    y.a(type, "Null interface requested.");
    return (c.b.c.c.a_2<T>) b.get(type);
  }
}
