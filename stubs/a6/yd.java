package a6;

import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for Play services' task utilities. */
public final class yd {
    /** A task that completes when all the given tasks have completed, however they ended. */
    public static f6.l_2 c(f6.l_2... tasks) {
        f6.l_2 all = new f6.l_2();
        AtomicInteger left = new AtomicInteger(tasks.length);
        if (tasks.length == 0) all.o(null);
        for (f6.l_2 task : tasks) {
            task.b.e(new f6.j(Runnable::run, done -> {
                if (left.decrementAndGet() == 0) all.o(null);
            }));
            task.m();
        }
        return all;
    }
}
