package db;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Kotlin's map builders. */
public final class w_2 {
    /** A map of the pairs, in their order. */
    public static Map d(cb.f_2... pairs) {
        Map map = new LinkedHashMap<>();
        for (cb.f_2 pair : pairs) map.put(pair.j, pair.k);
        return map;
    }
}
