/*
 * Shuts an executor down and blocks the caller until it terminates, even across interrupts.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Closes an executor: no new tasks, then waits until the queued ones have finished. */
public final class ExecutorCloser {
    private ExecutorCloser() {
    }

    public static void close(ExecutorService executor) {
        boolean interrupted = false;
        executor.shutdown();
        // The wait repeats until termination, so a task that never ends keeps the caller blocked.
        while (!executor.isTerminated()) {
            try {
                executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                // Only the first interrupt cancels running tasks with shutdownNow; later ones just
                // retry the wait.
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        // Restores the interrupt status that catching the exception cleared.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
