package yb;

/** Stand-in for Kotlin's string functions. */
public final class e_2 {
    /** True when the text is empty or only white space. */
    public static boolean p(CharSequence text) {
        return text.toString().isBlank();
    }
}
