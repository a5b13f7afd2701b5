package d8;

/**
 * Stand-in for ML Kit's label region detector: its result is a list of candidate regions,
 * android.graphics.Rect in image pixels.
 */
public final class d_2 extends f8.c_2 {
    public d_2() {
        super(kotlin.collections.CollectionsKt.emptyList());
    }
}
