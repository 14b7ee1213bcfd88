package com.ellara.statussaver.TopicCategory;

/**
 * A component's factory: builds its instance, reading dependencies from the container.
 */
public interface d_2<T> {
  T a(c_2 container);
}
