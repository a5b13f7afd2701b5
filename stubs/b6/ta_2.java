package b6;

/** Stand-in for Kotlin's range functions. */
public final class ta_2 {
    /** The value clamped into [minimum, maximum]. */
    public static double a(double value, double minimum, double maximum) {
        return Math.min(Math.max(value, minimum), maximum);
    }
}
