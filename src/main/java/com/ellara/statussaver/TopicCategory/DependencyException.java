package com.ellara.statussaver.TopicCategory;

/**
 * Thrown when components cannot be wired: an unsatisfied dependency or a dependency cycle.
 */
public class DependencyException extends RuntimeException {
  /**
   * Unchecked, so the ComponentRuntime constructor and sort need no throws clause.
   */
  public DependencyException(String message) {
    super(message);
  }
}
