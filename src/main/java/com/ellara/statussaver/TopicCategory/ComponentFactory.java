package com.ellara.statussaver.TopicCategory;

/**
 * A component's factory: builds its instance, reading dependencies from the container.
 */
public interface ComponentFactory<T> {
  /**
   * Called at most once per component, through Lazy, when the component is first requested.
   */
  T create(ComponentContainer container);
}
