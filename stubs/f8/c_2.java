package f8;

/**
 * Stand-in for an ML Kit detector. On-device models can't be had here: r() gives a completed task
 * with the result that a test's own call set in `result` (an exception fails the task), and the
 * empty result of the detector's kind otherwise.
 */
public class c_2 {
    public Object result;
    private final Object empty;

    public c_2(Object empty) {
        this.empty = empty;
    }

    public f6.l_2 r(e8.a_2 image) {
        f6.l_2 task = new f6.l_2();
        task.o(result != null ? result : empty);
        return task;
    }
}
