package f6;

/** Stand-in for Play services' task executors: `a` runs on the main thread. */
public final class h_2 {
    public static final f4.a_2 a = new f4.a_2();
}
