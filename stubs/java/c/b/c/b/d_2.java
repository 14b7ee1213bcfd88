// Stand-in for the component container's event subscriber.
package c.b.c.b;

public interface d_2 {
    <T> void a(Class<T> type, b_2<? super T> handler);
}
