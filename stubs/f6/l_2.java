package f6;

/**
 * Stand-in for a Play services task: it completes once with a result, or fails when that result
 * is an exception, and then runs the listeners queued in `b`.
 */
public final class l_2 {
    public final k_2 b = new k_2();
    private boolean complete;
    private boolean successful;
    private Object result;

    public synchronized boolean g() {
        return successful;
    }

    public synchronized Object e() {
        if (!successful) throw new IllegalStateException("Task gave no result", (Throwable) result);
        return result;
    }

    /** Completes the task with the result, or fails it with the exception given. */
    public synchronized void o(Object value) {
        result = value;
        successful = !(value instanceof Exception);
        complete = true;
        m();
    }

    /** Runs each queued listener once, when the task is complete. */
    public synchronized void m() {
        for (j listener; complete && (listener = b.poll()) != null;) listener.a(this);
    }
}
