package unnamed;

import android.os.Process;

/**
 * Base thread factory of a pool. Id 0 (lightweight) makes threads at default priority; id 11
 * (blocking) at background priority.
 */
public final class IndexedProvider implements ThreadPoolFactory {
    private final int id;

    public IndexedProvider(int id) {
        this.id = id;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int priority = id == 0 ? Process.THREAD_PRIORITY_DEFAULT : Process.THREAD_PRIORITY_BACKGROUND;
        return new Thread(() -> {
            Process.setThreadPriority(priority);
            runnable.run();
        });
    }
}
