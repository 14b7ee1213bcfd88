/*
 * Fetches the provider registered for a type from the container and returns its get() result, or
 * null if none exists.
 */
package com.ellara.statussaver.TopicCategory;

public abstract class AbstractComponentContainer {

  public static Object get(ComponentContainer container, Class type) {
    c.b.c.c.a_2 provider = container.getProvider(type);
    if (provider == null) {
      return null;
    }
    return provider.get();
  }
}
