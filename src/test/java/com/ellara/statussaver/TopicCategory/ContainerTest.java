/*
 * Tests ComponentRuntime using two plain classes, A and B, where B's factory takes its A from the
 * container passed to it. Each runtime gets Runnable::run as its executor, so any work it hands to
 * that executor runs at once on the calling thread. The tests check four things: components are
 * built lazily and only once; bad dependency graphs are rejected when the runtime is constructed;
 * a factory's container gives access only to what its component declares; and events wait until
 * initializeEagerComponents runs.
 */
package com.ellara.statussaver.TopicCategory;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class ContainerTest {
  static class A {}

  static class B {
    final A a;
    B(A a) { this.a = a; }
  }

  /**
   * Passes an empty list, so only the given components exist; a dependency error surfaces from
   * this constructor call.
   */
  private static ComponentRuntime container(Component<?>... components) {
    return new ComponentRuntime(Runnable::run, Collections.emptyList(), components);
  }

  /**
   * Passes only if r throws exactly this class, since a subclass fails the assertEquals. If r
   * throws nothing, fail raises an AssertionError, which is an Error rather than an Exception, so
   * it escapes the catch and fails the test.
   */
  private static void assertThrows(Class<? extends Exception> type, Runnable r) {
    try {
      r.run();
      fail("expected " + type.getSimpleName());
    } catch (Exception e) {
      assertEquals(type, e.getClass());
    }
  }

  // B gets A through the restricted container; built lazily, once
  @Test
  public void resolvesDependencyLazilyOnce() {
    // Index 0 counts A constructions and index 1 counts B; an array lets the factory lambdas
    // increment them.
    int[] built = new int[2];
    Component<A> compA = Component.builder(A.class).factory(c -> { built[0]++; return new A(); }).build();
    Component<B> compB = Component.builder(B.class).add(Dependency.required(A.class)).factory(c -> { built[1]++; return new B(c.get(A.class)); }).build();
    // compA arrives through the supplier list rather than directly, so resolution must work across
    // both sources.
    ComponentRuntime c = new ComponentRuntime(Runnable::run, Arrays.asList(() -> Arrays.asList(compA)), compB);
    // Neither component is alwaysEager, so this builds nothing and the counts stay {0, 0}.
    c.initializeEagerComponents(false);
    assertArrayEquals(new int[] {0, 0}, built);
    B b = (B) c.get(B.class);
    assertSame(c.get(A.class), b.a);
    // get and getProvider hand back the one cached B; after every lookup each factory ran exactly
    // once, giving {1, 1}.
    assertSame(b, c.getProvider(B.class).get());
    assertArrayEquals(new int[] {1, 1}, built);
  }

  // a missing required dependency or a cycle throws DependencyException; a missing optional one resolves to null
  @Test
  public void missingRequiredDependencyAndCycleThrow() {
    assertThrows(DependencyException.class, () -> container(Component.builder(B.class).add(Dependency.required(A.class)).factory(c -> new B(c.get(A.class))).build()));
    // A requires B and B requires A, forming a cycle.
    assertThrows(DependencyException.class, () -> container(
        Component.builder(A.class).add(Dependency.required(B.class)).factory(c -> new A()).build(),
        Component.builder(B.class).add(Dependency.required(A.class)).factory(c -> new B(null)).build()));
    // No A component exists, yet B is still built, with a null A.
    ComponentRuntime c = container(Component.builder(B.class).add(Dependency.optional(A.class)).factory(x -> new B(x.get(A.class))).build());
    assertNull(((B) c.get(B.class)).a);
  }

  // the restricted container refuses undeclared types, providers of direct dependencies and undeclared events
  @Test
  public void restrictedContainerRefusesUndeclaredTypes() {
    // The String component declares only a provider of A, and B declares only String. Inside B's
    // factory, A is refused because B never declared it, and a provider of String is refused
    // because String was declared only as a direct dependency.
    ComponentRuntime k = container(Component.of(new A(), A.class), Component.builder(String.class).add(Dependency.requiredProvider(A.class)).factory(x -> "").build(),
        Component.builder(B.class).add(Dependency.required(String.class)).factory(x -> {
          assertThrows(IllegalArgumentException.class, () -> x.get(A.class));
          assertThrows(IllegalArgumentException.class, () -> x.getProvider(String.class));
          return new B(null);
        }).build(),
        Component.builder(Integer.class).add(Dependency.required(c.b.c.b.c_2.class)).factory(x -> {
          // its publisher refuses events the component does not declare
          c.b.c.b.a_2<String> hi = new c.b.c.b.a_2<>(String.class, "hi");
          assertThrows(IllegalArgumentException.class, () -> x.get(c.b.c.b.c_2.class).a(hi));
          return 1;
        }).build());
    // These get calls are what run the factories, and with them the assertions inside.
    assertNotNull(k.get(B.class));
    assertNotNull(k.get(Integer.class));
  }

  // events published before the eager start reach an eager subscriber only when ComponentRuntime.initializeEagerComponents runs
  @Test
  public void eventsQueuedUntilEagerStart() {
    List<Object> got = new ArrayList<>();
    // alwaysEager leaves B's construction, and so its String subscription through d_2, to
    // initializeEagerComponents.
    ComponentRuntime k = container(Component.builder(B.class).add(Dependency.required(c.b.c.b.d_2.class)).factory(x -> {
      x.get(c.b.c.b.d_2.class).a(String.class, got::add);
      return new B(null);
    }).alwaysEager().build());
    c.b.c.b.a_2<String> hi = new c.b.c.b.a_2<>(String.class, "hi");
    ((EventBus) k.get(EventBus.class)).a(hi);
    assertTrue(got.isEmpty());
    k.initializeEagerComponents(false);
    // The same a_2 instance arrives exactly once, after B subscribes.
    assertEquals(Arrays.asList(hi), got);
  }
}
