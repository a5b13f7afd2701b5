package app.detection;

import java.util.Comparator;
import java.util.Map;

/**
 * The result builders' comparators, by the kind given: 7 orders labels by confidence, highest
 * first; 8 orders boxes by area, largest first.
 */
public final class DescendingComparator implements Comparator<Object> {
    public final int kind;

    public DescendingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Double.compare(rank(second), rank(first));
    }

    private double rank(Object item) {
        if (kind == 7) return ((j8.a_2) item).b;
        Map box = (Map) item;
        return (Double) box.get("w") * (Double) box.get("h");
    }
}
