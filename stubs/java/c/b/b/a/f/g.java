// Stand-in for the task library's success listener.
package c.b.b.a.f;

public interface g<T> {
    void a(T result);
}
