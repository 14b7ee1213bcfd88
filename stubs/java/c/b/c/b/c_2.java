// Stand-in for the component container's event publisher type; the app calls no member of it.
package c.b.c.b;

public interface c_2 {
}
