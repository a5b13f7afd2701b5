package f6;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Stand-in for a Play services task's listener queue. */
public final class k_2 extends ConcurrentLinkedQueue<j> {
    public void e(j listener) {
        add(listener);
    }
}
