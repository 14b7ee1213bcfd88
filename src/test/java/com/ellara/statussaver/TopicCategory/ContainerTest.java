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

  private static l container(a_2<?>... components) {
    return new l(Runnable::run, Collections.emptyList(), components);
  }

  private static void assertThrows(Class<? extends Exception> type, Runnable r) {
    try {
      r.run();
      fail("expected " + type.getSimpleName());
    } catch (Exception e) {
      assertEquals(type, e.getClass());
    }
  }

  // job 20: B gets A through the restricted container; built lazily, once
  @Test
  public void resolvesDependencyLazilyOnce() {
    int[] built = new int[2];
    a_2<A> compA = a_2.b(A.class).a(c -> { built[0]++; return new A(); }).c();
    a_2<B> compB = a_2.b(B.class).a(f.a(A.class)).a(c -> { built[1]++; return new B(c.a(A.class)); }).c();
    l c = new l(Runnable::run, Arrays.asList(() -> Arrays.asList(compA)), compB);
    c.a(false);
    assertArrayEquals(new int[] {0, 0}, built);
    B b = (B) c.a(B.class);
    assertSame(c.a(A.class), b.a);
    assertSame(b, c.b(B.class).get());
    assertArrayEquals(new int[] {1, 1}, built);
  }

  // a missing required dependency or a cycle throws i; a missing optional one resolves to null
  @Test
  public void missingRequiredDependencyAndCycleThrow() {
    assertThrows(i.class, () -> container(a_2.b(B.class).a(f.a(A.class)).a(c -> new B(c.a(A.class))).c()));
    assertThrows(i.class, () -> container(
        a_2.b(A.class).a(f.a(B.class)).a(c -> new A()).c(),
        a_2.b(B.class).a(f.a(A.class)).a(c -> new B(null)).c()));
    l c = container(a_2.b(B.class).a(f.b(A.class)).a(x -> new B(x.a(A.class))).c());
    assertNull(((B) c.a(B.class)).a);
  }

  // the restricted container refuses undeclared types, providers of direct dependencies and undeclared events
  @Test
  public void restrictedContainerRefusesUndeclaredTypes() {
    l k = container(a_2.a(new A(), A.class), a_2.b(String.class).a(f.c(A.class)).a(x -> "").c(),
        a_2.b(B.class).a(f.a(String.class)).a(x -> {
          assertThrows(IllegalArgumentException.class, () -> x.a(A.class));
          assertThrows(IllegalArgumentException.class, () -> x.b(String.class));
          return new B(null);
        }).c(),
        a_2.b(Integer.class).a(f.a(c.b.c.b.c_2.class)).a(x -> {
          // its publisher refuses events the component does not declare
          c.b.c.b.a_2<String> hi = new c.b.c.b.a_2<>(String.class, "hi");
          assertThrows(IllegalArgumentException.class, () -> x.a(c.b.c.b.c_2.class).a(hi));
          return 1;
        }).c());
    assertNotNull(k.a(B.class));
    assertNotNull(k.a(Integer.class));
  }

  // events published before the eager start reach an eager subscriber only when l.a(boolean) runs
  @Test
  public void eventsQueuedUntilEagerStart() {
    List<Object> got = new ArrayList<>();
    l k = container(a_2.b(B.class).a(f.a(c.b.c.b.d_2.class)).a(x -> {
      x.a(c.b.c.b.d_2.class).a(String.class, got::add);
      return new B(null);
    }).a().c());
    c.b.c.b.a_2<String> hi = new c.b.c.b.a_2<>(String.class, "hi");
    ((n) k.a(n.class)).a(hi);
    assertTrue(got.isEmpty());
    k.a(false);
    assertEquals(Arrays.asList(hi), got);
  }
}
