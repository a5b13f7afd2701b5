package f8;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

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

    public Task r(e8.a_2 image) {
        Object value = result != null ? result : empty;
        return value instanceof Exception ? Tasks.forException((Exception) value) : Tasks.forResult(value);
    }
}
