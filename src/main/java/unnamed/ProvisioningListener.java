/*
 * Callbacks a provisioning run uses to report results, reset, and check for cancellation.
 */
package unnamed;

public interface ProvisioningListener {
    void reportResult(ContinuationCallback callback);

    void reset();

    boolean isCancelled();
}
