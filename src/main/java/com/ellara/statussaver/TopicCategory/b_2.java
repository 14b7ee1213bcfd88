package com.ellara.statussaver.TopicCategory;

public abstract class b_2 {

  /**
   * Returns null when nothing provides the type; otherwise the provider's instance.
   */
  public static Object a(c_2 container, Class type) {
    c.b.c.c.a_2 provider = container.b(type);
    if (provider == null) {
      return null;
    }
    return provider.get();
  }
}
