// Stand-in for the component container's event handler.
package c.b.c.b;

public interface b_2<T> {
    void a(a_2<T> event);
}
