package com.ellara.statussaver.TopicCategory;

/**
 * Thrown when components cannot be wired: an unsatisfied dependency or a dependency cycle.
 */
public class i extends RuntimeException {
  public i(String message) {
    super(message);
  }
}
