package com.ellara.statussaver.TopicCategory;

final class Lazy<T> implements c.b.c.c.a_2<T> {
  /**
   * Sentinel separating "not yet created" from a factory that returned null.
   */
  private static final Object UNINITIALIZED = new Object();

  // cleared under synchronized(this) once the value has been created
  private volatile c.b.c.c.a_2<T> provider;

  // written once under synchronized(this)
  private volatile Object instance = UNINITIALIZED;

  Lazy(ComponentFactory<T> factory, final ComponentContainer container) {
    // The lambda captures factory and container, and clearing provider after creation releases
    // both.
    this.provider = () -> factory.create(container);
  }

  /**
   * Double-checked locking: the factory runs at most once, and clearing provider drops it afterwards.
   */
  @Override
  public final T get() {
    // read value from volatile to a local variable.
    Object local = instance;
    if (local == UNINITIALIZED) {
      synchronized (this) {
        local = instance;
        if (local == UNINITIALIZED) {
          // A factory that returns null has null stored, so it is not called again.
          local = provider.get();
          instance = local;
          provider = null;
        }
      }
    }
    return (T) local;
  }
}
