// Stand-in for the component container's event publisher.
package c.b.c.b;

public interface c_2 {
    void a(a_2<?> event);
}
