package m8;

/** Stand-in for ML Kit's image labeler: its result is a list of j8.a_2 labels. */
public final class a_2 extends f8.c_2 {
    public a_2() {
        super(kotlin.collections.CollectionsKt.emptyList());
    }
}
