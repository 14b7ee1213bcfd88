package com.ellara.statussaver.TopicCategory;

/**
 * A component's dependency on a type: required or optional, and direct (the instance) or through a
 * provider (lazy).
 */
public final class Dependency {
  /**
   * Equality is identity, so two Dependency objects for the same type are distinct set members.
   */
  private final Class<?> anInterface;
  private final boolean required;
  /**
   * false means the value is read through a provider, as requiredProvider sets it; no factory
   * creates an optional provider dependency.
   */
  private final boolean directInjection;

  private Dependency(Class<?> anInterface, boolean required, boolean directInjection) {
    this.anInterface = anInterface;
    this.required = required;
    this.directInjection = directInjection;
  }

  /**
   * A required direct dependency.
   */
  public static Dependency required(Class<?> type) {
    return new Dependency(type, true, true);
  }

  /**
   * An optional direct dependency.
   */
  public static Dependency optional(Class<?> type) {
    return new Dependency(type, false, true);
  }

  /**
   * A required dependency read through a provider.
   */
  public static Dependency requiredProvider(Class<?> type) {
    return new Dependency(type, true, false);
  }

  public final Class<?> getInterface() {
    return anInterface;
  }

  public final boolean isRequired() {
    return required;
  }

  public final boolean isDirectInjection() {
    return directInjection;
  }
}
