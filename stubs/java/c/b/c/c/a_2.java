// Stand-in for the component container's provider.
package c.b.c.c;

@FunctionalInterface
public interface a_2<T> {
    T get();
}
