/*
 * Five no-argument callbacks: start, stop, retry, done and error.
 */
package unnamed;

public interface Listener {
    void onStart();

    void onStop();

    void onRetry();

    void onDone();

    void onError();
}
