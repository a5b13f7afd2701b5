package f;

/** Stand-in for AndroidX's activity result callback. */
public interface b_2 {
    void h(Object result);
}
