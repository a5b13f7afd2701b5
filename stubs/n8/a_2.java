package n8;

/** Stand-in for ML Kit's detected object label: `a` its name. */
public final class a_2 {
    public final String a;

    public a_2(String name) {
        a = name;
    }
}
