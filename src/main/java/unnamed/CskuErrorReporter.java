/*
 * Starts, stops and queries a CSKU error report run.
 */
package unnamed;

public interface CskuErrorReporter {
    void startReporting(String errorMessage, CskuManagerImpl cskuManager);

    void stopReporting();

    boolean isReporting();
}
