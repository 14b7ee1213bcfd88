package com.ellara.statussaver.TopicCategory;

import com.google.android.gms.common.internal.y;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ComponentRuntime implements ComponentContainer {
  /**
   * Maps every provided class to its component's Lazy, so several classes can share one Lazy.
   */
  private final Map<Class<?>, Lazy<?>> providers;
  private final EventBus eventBus;
  private final List<Component<?>> components;

  public ComponentRuntime(
      Executor defaultExecutor, Iterable<ComponentRegistrar> registrars, Component<?>... components) {
    // The bus is created before any component so it can be registered first.
    providers = new HashMap<>();
    eventBus = new EventBus(defaultExecutor);

    List<Component<?>> processedComponents = new ArrayList<>();
    // Registers the shared EventBus instance under its own class and both c.b.c.b interfaces, ahead of
    // registrar and explicit components.
    processedComponents.add(Component.of(eventBus, EventBus.class, c.b.c.b.d_2.class, c.b.c.b.c_2.class));
    for (ComponentRegistrar registrar : registrars) {
      processedComponents.addAll(registrar.getComponents());
    }
    Collections.addAll(processedComponents, components);

    // Registration follows this list's order; a later component providing the same class
    // overwrites the earlier map entry.
    this.components = Collections.unmodifiableList(ComponentSorter.sort(processedComponents));

    for (Component<?> component : this.components) {
      register(component);
    }

    // Runs only after every component is registered, so a required dependency on a later component
    // still resolves.
    validateDependencies();
  }

  private void validateDependencies() {
    for (Component<?> component : components) {
      for (Dependency dependency : component.getDependencies()) {
        // Only dependencies whose isRequired() holds must have a registered provider; the others may stay
        // absent.
        if (dependency.isRequired() && !providers.containsKey(dependency.getInterface())) {
          throw new DependencyException(
              String.format(
                  "Unsatisfied dependency for component %s: %s", component, dependency.getInterface()));
        }
      }
    }
  }

  /**
   * One shared Lazy per component, so every class it provides yields the same lazily built instance.
   */
  private <T> void register(Component<T> component) {
    // Each component sees the runtime through a RestrictedComponentContainer built for that
    // component.
    Lazy<T> provider =
        new Lazy<>(
            component.getFactory(), new RestrictedComponentContainer(component, this));
    for (Class<? super T> provided : component.getProvidedInterfaces()) {
      providers.put(provided, provider);
    }
  }

  @Override
  public final Object get(Class type) {
    // Goes through getProvider, so an unregistered type gives null instead of an exception.
    return AbstractComponentContainer.get(this, type);
  }

  /**
   * Queued events are drained only after eager components are created, so handlers they subscribe
   * receive those events.
   */
  public final void initializeEagerComponents(boolean accessedByRuntime) {
    for (Component<?> component : components) {
      // Builder-made components never report isEagerInDefaultApp, so only alwaysEager components
      // are created here.
      if (component.isAlwaysEager()
          || (component.isEagerInDefaultApp() && accessedByRuntime)) {
        // requesting the component forces its eager creation
        get(component.getProvidedInterfaces().iterator().next());
      }
    }
    eventBus.enablePublishing();
  }

  @Override
  public final <T> c.b.c.c.a_2<T> getProvider(Class<T> type) {
    y.a(type, "Null interface requested.");
    // Returns null for an unregistered type; otherwise it returns the Lazy registered for that
    // class.
    return (c.b.c.c.a_2<T>) providers.get(type);
  }
}
