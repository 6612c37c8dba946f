package unnamed;

/** A thread for ConditionalThreadFactory ids other than 0. */
public final class WorkerThread extends Thread {
    public WorkerThread(Runnable runnable) {
        super(runnable);
    }
}
