package com.ellara.statussaver.TopicCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders components so each comes after the components providing its dependencies.
 */
final class m {
  private m() {}

  /**
   * A stable topological sort: repeatedly takes the first component, in the given order, whose
   * providers are all placed. Throws i naming the remaining components when none can be taken.
   */
  static List<a_2<?>> a(List<a_2<?>> components) {
    List<a_2<?>> remaining = new ArrayList<>(components);
    List<a_2<?>> sorted = new ArrayList<>(components.size());
    while (!remaining.isEmpty()) {
      a_2<?> next = null;
      for (a_2<?> component : remaining) {
        if (a(component, remaining).isEmpty()) {
          next = component;
          break;
        }
      }
      if (next == null) {
        throw new i("Dependency cycle detected: " + remaining);
      }
      remaining.remove(next);
      sorted.add(next);
    }
    return sorted;
  }

  /**
   * The candidates that provide one of the component's dependencies.
   */
  private static List<a_2<?>> a(a_2<?> component, List<a_2<?>> candidates) {
    List<a_2<?>> providers = new ArrayList<>();
    for (a_2<?> candidate : candidates) {
      for (f dependency : component.b()) {
        if (candidate.a().contains(dependency.a())) {
          providers.add(candidate);
          break;
        }
      }
    }
    return providers;
  }
}
