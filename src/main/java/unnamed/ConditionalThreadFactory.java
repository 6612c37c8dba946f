/*
 * Thread factory that makes a WorkerThread for any nonzero code and a plain Thread for code 0.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ConditionalThreadFactory implements ThreadFactory {

    private final int taskId;

    public ConditionalThreadFactory(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return taskId != 0 ? new WorkerThread(runnable) : new Thread(runnable);
    }
}
