package com.ellara.statussaver.TopicCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders components so each comes after the components providing its dependencies.
 */
final class ComponentSorter {
  private ComponentSorter() {}

  /**
   * A stable topological sort: repeatedly takes the first component, in the given order, whose
   * providers are all placed. Throws DependencyException naming the remaining components when none
   * can be taken.
   */
  static List<Component<?>> sort(List<Component<?>> components) {
    List<Component<?>> remaining = new ArrayList<>(components);
    List<Component<?>> sorted = new ArrayList<>(components.size());
    while (!remaining.isEmpty()) {
      Component<?> next = null;
      for (Component<?> component : remaining) {
        // Only providers still remaining can block a component, so a dependency that nothing
        // provides never blocks it.
        if (providersOf(component, remaining).isEmpty()) {
          next = component;
          break;
        }
      }
      if (next == null) {
        // A component that provides its own dependency also ends here, since it counts among its
        // own providers.
        throw new DependencyException("Dependency cycle detected: " + remaining);
      }
      // remove(Object) uses equals, which Component does not override, so exactly this instance is
      // removed.
      remaining.remove(next);
      sorted.add(next);
    }
    return sorted;
  }

  /**
   * The candidates that provide one of the component's dependencies.
   */
  private static List<Component<?>> providersOf(Component<?> component, List<Component<?>> candidates) {
    List<Component<?>> providers = new ArrayList<>();
    for (Component<?> candidate : candidates) {
      for (Dependency dependency : component.getDependencies()) {
        if (candidate.getProvidedInterfaces().contains(dependency.getInterface())) {
          providers.add(candidate);
          break;
        }
      }
    }
    return providers;
  }
}
