// Stand-in for the image loader's default handler: it has nothing to do, as no load runs.
package c.c.a.a;

public class b_2 {
}
