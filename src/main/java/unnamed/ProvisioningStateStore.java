/*
 * Reads and writes persisted provisioning flags; the skip-factory-reset flag can only be set.
 */
package unnamed;

public interface ProvisioningStateStore {

    void setEsimProvisioned(boolean esimProvisioned);

    boolean isEsimProvisioned();

    void setFinishResult(boolean finishResult);

    boolean isFinishResult();

    void setPersistSkipFactoryReset(boolean persistSkipFactoryReset);
}
