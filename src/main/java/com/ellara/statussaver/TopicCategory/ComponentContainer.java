package com.ellara.statussaver.TopicCategory;

/**
 * A container: hands out the instance of a registered type, or the provider that builds it.
 */
public interface ComponentContainer {
  <T> T get(Class<T> type);

  <T> c.b.c.c.a_2<T> getProvider(Class<T> type);
}
