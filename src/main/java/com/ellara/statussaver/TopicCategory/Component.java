package com.ellara.statussaver.TopicCategory;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A component: the types it provides, its dependencies, the factory that builds its instance and
 * when the container creates it eagerly.
 */
public final class Component<T> {
  private final Set<Class<? super T>> providedInterfaces;
  private final Set<Dependency> dependencies;
  private final ComponentFactory<T> factory;
  /**
   * 0 lazy, 1 always eager, 2 eager only in the default app.
   */
  private final int instantiation;

  /**
   * Both sets are copied and wrapped, so later changes to a Builder do not reach a built
   * component, and insertion order is kept.
   */
  private Component(Set<Class<? super T>> providedInterfaces, Set<Dependency> dependencies, ComponentFactory<T> factory, int instantiation) {
    this.providedInterfaces = Collections.unmodifiableSet(new LinkedHashSet<>(providedInterfaces));
    this.dependencies = Collections.unmodifiableSet(new LinkedHashSet<>(dependencies));
    this.factory = factory;
    this.instantiation = instantiation;
  }

  /**
   * The provided types, the first type given coming first.
   */
  public final Set<Class<? super T>> getProvidedInterfaces() {
    return providedInterfaces;
  }

  public final Set<Dependency> getDependencies() {
    return dependencies;
  }

  public final ComponentFactory<T> getFactory() {
    return factory;
  }

  /**
   * The event types it publishes; no builder declares any, so this is empty.
   */
  public final Set<Class<?>> getPublishedEvents() {
    return Collections.emptySet();
  }

  public final boolean isAlwaysEager() {
    return instantiation == 1;
  }

  public final boolean isEagerInDefaultApp() {
    return instantiation == 2;
  }

  @Override
  public final String toString() {
    return "Component" + providedInterfaces;
  }

  /**
   * A lazy component with no dependencies whose factory returns the given instance.
   */
  @SafeVarargs
  public static <T> Component<T> of(T instance, Class<T> type, Class<? super T>... moreTypes) {
    // The factory ignores the container and returns the same instance on every call.
    return builder(type, moreTypes).factory(container -> instance).build();
  }

  /**
   * A builder for a component providing the given types.
   */
  @SafeVarargs
  public static <T> Builder<T> builder(Class<T> type, Class<? super T>... moreTypes) {
    return new Builder<>(type, moreTypes);
  }

  /**
   * Builds a component: add dependencies with add(Dependency), set the factory with
   * factory(ComponentFactory), mark it eager with alwaysEager(), then build it with build().
   */
  public static final class Builder<T> {
    private final Set<Class<? super T>> providedInterfaces = new LinkedHashSet<>();
    private final Set<Dependency> dependencies = new LinkedHashSet<>();
    private ComponentFactory<T> factory;
    /**
     * Starts at 0, so a component is lazy unless alwaysEager() is called; no builder method sets
     * 2.
     */
    private int instantiation;

    @SafeVarargs
    private Builder(Class<T> type, Class<? super T>... moreTypes) {
      providedInterfaces.add(type);
      // A type repeated in moreTypes is kept only once, at its first position.
      Collections.addAll(providedInterfaces, moreTypes);
    }

    public Builder<T> add(Dependency dependency) {
      // The same Dependency object added twice is kept once; Dependency does not override equals,
      // so separately created ones both stay.
      dependencies.add(dependency);
      return this;
    }

    /**
     * A second call replaces the earlier factory.
     */
    public Builder<T> factory(ComponentFactory<T> factory) {
      this.factory = factory;
      return this;
    }

    public Builder<T> alwaysEager() {
      instantiation = 1;
      return this;
    }

    public Component<T> build() {
      return new Component<>(providedInterfaces, dependencies, factory, instantiation);
    }
  }
}
