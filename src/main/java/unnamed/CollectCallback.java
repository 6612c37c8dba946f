/*
 * Receives the outcome of a diagnosis collection: the final file path on success, or an integer
 * error code.
 */
package unnamed;

public interface CollectCallback {
    void onSuccess(String filePath);

    void onError(int errorCode);
}
