package com.ellara.statussaver.TopicCategory;

import java.util.List;

/**
 * A registrar: hands the container a group of components.
 */
public interface e {
  List<a_2<?>> getComponents();
}
