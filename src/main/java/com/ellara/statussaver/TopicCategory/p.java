package com.ellara.statussaver.TopicCategory;

final class p<T> implements c.b.c.c.a_2<T> {
  /**
   * Sentinel separating "not yet created" from a factory that returned null.
   */
  private static final Object a = new Object();

  // cleared under synchronized(this) once the value has been created
  private volatile c.b.c.c.a_2<T> c;

  // written once under synchronized(this)
  private volatile Object b = a;

  p(d_2<T> factory, final c_2 container) {
    this.c = () -> factory.a(container);
  }

  /**
   * Double-checked locking: the factory runs at most once, and clearing c drops it afterwards.
   */
  @Override
  public final T get() {
    // read value from volatile to a local variable.
    Object local = b;
    if (local == a) {
      synchronized (this) {
        local = b;
        if (local == a) {
          local = c.get();
          b = local;
          c = null;
        }
      }
    }
    return (T) local;
  }
}
