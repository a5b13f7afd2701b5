package ba;

/** Stand-in for Flutter's method result; the handlers answer through aa.k_2. */
public interface o_2 {
}
