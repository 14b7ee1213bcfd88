// Stand-in for where an image loader result came from.
package c.c.a;

public enum j {
}
