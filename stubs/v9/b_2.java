package v9;

/** Stand-in for Flutter's loader: `e` its application info. */
public final class b_2 {
    public final a_2 e = new a_2();
}
