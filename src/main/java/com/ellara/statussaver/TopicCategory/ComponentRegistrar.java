package com.ellara.statussaver.TopicCategory;

import java.util.List;

/**
 * A registrar: hands the container a group of components.
 */
public interface ComponentRegistrar {
  /**
   * The components returned here are registered after EventBus and before the explicitly passed
   * ones.
   */
  List<Component<?>> getComponents();
}
