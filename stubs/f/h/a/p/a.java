package f.h.a.p;

/**
 * Stand-in for the KS ad SDK's video play config; its builder b takes e(landscape) and builds with
 * d().
 */
public class a {
    public boolean landscape;

    public static class b {
        public final a config = new a();

        public b e(boolean landscape) {
            config.landscape = landscape;
            return this;
        }

        public a d() {
            return config;
        }
    }
}
