package db;

import java.util.Collection;

/** Stand-in for Kotlin's collection helpers. */
public final class l_2 {
    /** The size of a collection, else 10. */
    public static int h(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
