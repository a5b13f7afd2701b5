package db;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in for Kotlin's collection functions. */
public final class k_2 {
    /** The first n elements. */
    public static List x(Iterable items, int n) {
        List taken = new ArrayList<>();
        for (Object item : items) {
            if (taken.size() == n) break;
            taken.add(item);
        }
        return taken;
    }

    /** The elements sorted with the comparator; equal ones keep their order. */
    public static List w(Iterable items, Comparator comparator) {
        List sorted = x(items, Integer.MAX_VALUE);
        sorted.sort(comparator);
        return sorted;
    }

    /** The first element, or null when there is none. */
    public static Object o(List items) {
        return items.isEmpty() ? null : items.get(0);
    }
}
