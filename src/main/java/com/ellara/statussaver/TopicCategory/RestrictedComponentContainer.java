/*
 * Wraps the runtime container for one component so its factory reaches only what that component
 * declared. get allows direct dependencies, getProvider allows provider dependencies, and any
 * other type throws IllegalArgumentException. ComponentRuntime gives each component's Lazy its own
 * instance, so these checks run whenever the factory reads the container.
 */
package com.ellara.statussaver.TopicCategory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class RestrictedComponentContainer implements ComponentContainer {

  /**
   * Built once from the component's dependencies and made unmodifiable, so the allowed types
   * cannot change after construction.
   */
  private final Set<Class<?>> allowedDirectInterfaces;
  private final Set<Class<?>> allowedProviderInterfaces;
  private final Set<Class<?>> allowedPublishedEvents;
  private final ComponentContainer delegateContainer;

  RestrictedComponentContainer(Component<?> component, ComponentContainer container) {
    Set<Class<?>> dependencies = new HashSet<>();
    Set<Class<?>> lazy = new HashSet<>();
    for (Dependency dependency : component.getDependencies()) {
      if (dependency.isDirectInjection()) {
        dependencies.add(dependency.getInterface());
      } else {
        lazy.add(dependency.getInterface());
      }
    }

    if (!component.getPublishedEvents().isEmpty()) {
      dependencies.add(c.b.c.b.c_2.class);
    }

    this.allowedDirectInterfaces = Collections.unmodifiableSet(dependencies);
    this.allowedProviderInterfaces = Collections.unmodifiableSet(lazy);
    this.allowedPublishedEvents = component.getPublishedEvents();
    this.delegateContainer = container;
  }

  @Override
  public final <T> T get(Class<T> type) {
    // Direct and provider access are checked separately, so a type declared only as a provider
    // dependency cannot be fetched here, and a direct one cannot be fetched through getProvider.
    if (!allowedDirectInterfaces.contains(type)) {
      throw new IllegalArgumentException(
          String.format("Requesting %s is not allowed.", type));
    }
    T anonymousComponent = delegateContainer.get(type);

    // For the c.b.c.b.c_2 type, the delegate's value is wrapped in a RestrictedPublisher limited
    // to this component's published events rather than returned as is.
    if (!type.equals(c.b.c.b.c_2.class)) {
      return anonymousComponent;
    }
    return (T) new RestrictedPublisher(allowedPublishedEvents, (c.b.c.b.c_2) anonymousComponent);
  }

  @Override
  public final <T> c.b.c.c.a_2<T> getProvider(Class<T> type) {
    if (!allowedProviderInterfaces.contains(type)) {
      throw new IllegalArgumentException(
          String.format("Requesting Provider<%s> is not allowed.", type));
    }
    return delegateContainer.getProvider(type);
  }

  static final class RestrictedPublisher implements c.b.c.b.c_2 {
    private final Set<Class<?>> allowedPublishedEvents;
    private final c.b.c.b.c_2 delegate;

    public RestrictedPublisher(Set<Class<?>> allowedPublishedEvents, c.b.c.b.c_2 delegate) {
      this.allowedPublishedEvents = allowedPublishedEvents;
      this.delegate = delegate;
    }

    @Override
    public void a(c.b.c.b.a_2<?> event) {
      // The event reaches the delegate only when event.a() is in the allowed set; otherwise it is
      // rejected before delegation.
      if (!allowedPublishedEvents.contains(event.a())) {
        throw new IllegalArgumentException(
            String.format("Publishing %s is not allowed.", event.a()));
      }
      delegate.a(event);
    }
  }
}
