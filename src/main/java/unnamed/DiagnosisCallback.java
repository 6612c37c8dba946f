/*
 * Receives a collection's outcome: a numeric failure code or the ready file's path.
 */
package unnamed;

public interface DiagnosisCallback {
    void onFailure(int code);

    void onFileReady(String filePath);
}
