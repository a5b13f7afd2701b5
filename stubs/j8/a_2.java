package j8;

/** Stand-in for ML Kit's image label: `a` its name, `b` its confidence. */
public final class a_2 {
    public final String a;
    public final float b;

    public a_2(String name, float confidence) {
        a = name;
        b = confidence;
    }
}
