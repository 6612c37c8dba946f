/*
 * Declares report, which takes a file path and delivers its outcome to a ResultCallback.
 */
package unnamed;

public interface DiagnosisReporter {
    void report(String filePath, ResultCallback resultCallback);
}
