package f.h.a.n.a;

/**
 * Stand-in for the KS ad SDK's ad request (scene): the position id and b, the number of ads.
 */
public class a {
    public final long posId;
    public int b = 1;

    public a(long posId) {
        this.posId = posId;
    }
}
