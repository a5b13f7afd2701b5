package f6;

import java.util.concurrent.Executor;

/**
 * Stand-in for a listener queued on a Play services task: on its executor it either hands the
 * finished task to a completion listener, or continues it into another task.
 */
public final class j {
    private final Executor executor;
    private final c_2 listener;
    private final a_2 continuation;
    private final l_2 next;

    public j(Executor executor, c_2 listener) {
        this.executor = executor;
        this.listener = listener;
        this.continuation = null;
        this.next = null;
    }

    public j(Executor executor, a_2 continuation, l_2 next, int kind) {
        this.executor = executor;
        this.listener = null;
        this.continuation = continuation;
        this.next = next;
    }

    void a(l_2 task) {
        executor.execute(() -> {
            if (continuation == null) {
                listener.v(task);
                return;
            }
            Object result;
            try {
                result = continuation.a(task);
            } catch (Exception e) {
                result = e;
            }
            next.o(result);
        });
    }
}
