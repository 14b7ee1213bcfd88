/*
 * Routes published events to handlers registered per event type, each handler running on the
 * executor it registered with. Until enablePublishing is called, published events are queued
 * instead of dispatched; that call drains the queue once, and later events dispatch at once.
 * Registration and the queue swap are synchronized on this instance, while each type's handler map
 * is concurrent so dispatch can iterate it outside the lock.
 */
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

class EventBus implements c.b.c.b.c_2, c.b.c.b.d_2 {

  private final Map<Class<?>, ConcurrentHashMap<c.b.c.b.b_2<Object>, Executor>> handlerMap;
  /**
   * Non-null until enablePublishing() drains it; while non-null, published events are queued instead of
   * dispatched.
   */
  private Queue<c.b.c.b.a_2<?>> pendingEvents;
  private final Executor defaultExecutor;

  EventBus(Executor defaultExecutor) {
    this.handlerMap = new HashMap<>();
    this.pendingEvents = new ArrayDeque<>();
    this.defaultExecutor = defaultExecutor;
  }

  /**
   * Looks handlers up by event.a(). A type with no handlers yields an empty set, so dispatch does
   * nothing.
   */
  private synchronized Set<Map.Entry<c.b.c.b.b_2<Object>, Executor>> getHandlers(c.b.c.b.a_2<?> event) {
    ConcurrentHashMap<c.b.c.b.b_2<Object>, Executor> handlers = handlerMap.get(event.a());
    if (handlers == null) {
      return Collections.emptySet();
    }
    return handlers.entrySet();
  }

  final void enablePublishing() {
    Queue<c.b.c.b.a_2<?>> pending = null;
    // Nulls the queue under the lock, so a second call finds nothing and new events stop queuing.
    // The drain itself runs outside the lock.
    synchronized (this) {
      if (pendingEvents != null) {
        pending = pendingEvents;
        pendingEvents = null;
      }
    }

    if (pending != null) {
      for (c.b.c.b.a_2<?> event : pending) {
        a(event);
      }
    }
  }

  public void a(c.b.c.b.a_2<?> event) {
    y.a(event);
    synchronized (this) {
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }
    for (final Map.Entry<c.b.c.b.b_2<Object>, Executor> handlerEntry : getHandlers(event)) {
      // Each handler runs as its own task on its own executor, so handlers on different executors
      // have no fixed order.
      handlerEntry.getValue().execute(() -> ((c.b.c.b.b_2) handlerEntry.getKey()).a(event));
    }
  }

  @Override
  public <T> void a(Class<T> type, c.b.c.b.b_2<? super T> handler) {
    a(type, defaultExecutor, handler);
  }

  public synchronized <T> void a(
      Class<T> type, Executor executor, c.b.c.b.b_2<? super T> handler) {
    y.a(type);
    y.a(handler);
    y.a(executor);
    // Registering the same handler again for a type replaces its executor rather than adding a
    // second entry.
    if (!handlerMap.containsKey(type)) {
      handlerMap.put(type, new ConcurrentHashMap<>());
    }
    handlerMap.get(type).put((c.b.c.b.b_2<Object>) handler, executor);
  }
}
