package cb;

/** Stand-in for Kotlin's Pair: `j` the first value, `k` the second. */
public final class f_2 {
    public final Object j;
    public final Object k;

    public f_2(Object first, Object second) {
        j = first;
        k = second;
    }
}
