package yc;

/** Stand-in for Kotlin's exception reporting. */
public final class e_2 {
    public static void e(Throwable error) {
        error.printStackTrace();
    }
}
