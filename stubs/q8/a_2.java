package q8;

/** Stand-in for ML Kit's object detector: its result is a list of DetectedObjects. */
public final class a_2 extends f8.c_2 {
    public a_2() {
        super(kotlin.collections.CollectionsKt.emptyList());
    }
}
