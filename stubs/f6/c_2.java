package f6;

/** Stand-in for Play services' completion listener. */
public interface c_2 {
    void v(l_2 task);
}
