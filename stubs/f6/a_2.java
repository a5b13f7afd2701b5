package f6;

/** Stand-in for Play services' continuation: maps a finished task to the next task's result. */
public interface a_2 {
    Object a(l_2 task) throws Exception;
}
