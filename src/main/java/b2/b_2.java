package b2;

/** The context a bundled model is installed with: `k` the MainActivity, `l` the Flutter loader. */
public final class b_2 {
    public final Object k;
    public final Object l;

    public b_2(Object activity, Object loader) {
        k = activity;
        l = loader;
    }
}
