package com.ellara.statussaver.TopicCategory;

import com.google.android.gms.common.internal.y;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class n implements c.b.c.b.c_2, c.b.c.b.d_2 {

  /**
   * Handlers keyed by event class, each paired with the executor it runs on.
   */
  private final Map<Class<?>, ConcurrentHashMap<c.b.c.b.b_2<Object>, Executor>> a;
  /**
   * Non-null until a() drains it; while non-null, published events are queued instead of
   * dispatched.
   */
  private Queue<c.b.c.b.a_2<?>> b;
  private final Executor c;

  n(Executor defaultExecutor) {
    this.a = new HashMap<>();
    this.b = new ArrayDeque<>();
    this.c = defaultExecutor;
  }

  private synchronized Set<Map.Entry<c.b.c.b.b_2<Object>, Executor>> b(c.b.c.b.a_2<?> event) {
    ConcurrentHashMap<c.b.c.b.b_2<Object>, Executor> handlers = a.get(event.a());
    if (handlers == null) {
      return Collections.emptySet();
    }
    return handlers.entrySet();
  }

  /**
   * Swaps the queue out under the lock but dispatches outside it, so handlers never run holding
   * this monitor. Only the first call does anything; later calls find null.
   */
  final void a() {
    Queue<c.b.c.b.a_2<?>> pending = null;
    synchronized (this) {
      if (b != null) {
        pending = b;
        b = null;
      }
    }

    if (pending != null) {
      for (c.b.c.b.a_2<?> event : pending) {
        a(event);
      }
    }
  }

  /**
   * Events arriving before the drain are queued; afterwards each handler gets the event on its own
   * executor.
   */
  public void a(c.b.c.b.a_2<?> event) {
    y.a(event);
    synchronized (this) {
      if (b != null) {
        b.add(event);
        return;
      }
    }
    for (final Map.Entry<c.b.c.b.b_2<Object>, Executor> handlerEntry : b(event)) {
      handlerEntry.getValue().execute(() -> ((c.b.c.b.b_2) handlerEntry.getKey()).a(event));
    }
  }

  @Override
  public <T> void a(Class<T> type, c.b.c.b.b_2<? super T> handler) {
    a(type, c, handler);
  }

  public synchronized <T> void a(
      Class<T> type, Executor executor, c.b.c.b.b_2<? super T> handler) {
    y.a(type);
    y.a(handler);
    y.a(executor);
    // Registering the same handler twice for a type keeps only the latest executor.
    if (!a.containsKey(type)) {
      a.put(type, new ConcurrentHashMap<>());
    }
    a.get(type).put((c.b.c.b.b_2<Object>) handler, executor);
  }
}
