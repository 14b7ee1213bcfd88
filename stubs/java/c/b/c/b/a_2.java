// Stand-in for the component container's event: a type and a payload; only the type is read.
package c.b.c.b;

public class a_2<T> {
    private final Class<T> type;

    public a_2(Class<T> type, T payload) {
        this.type = type;
    }

    public Class<T> a() {
        return type;
    }
}
