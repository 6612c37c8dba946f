/*
 * Carries one pass of the provisioning flow to its post-action step: ProvisioningFlowCoroutine
 * passes result to KotlinResults.failureOf and reads reportRequest for the success test, while the
 * private connectionInfo is seen only by equals, hashCode and toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ProvisioningResultHolder {
    public final Object result;

    public final EsimResult reportRequest;

    private final ConnectedInfo connectionInfo;

    public ProvisioningResultHolder(Object obj, EsimResult esimResult, ConnectedInfo connectedInfo) {
        this.result = obj;
        this.reportRequest = esimResult;
        this.connectionInfo = connectedInfo;
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj instanceof ProvisioningResultHolder) {
                ProvisioningResultHolder t = (ProvisioningResultHolder) obj;
                if (!Intrinsics.areEqual(this.result, t.result) ||
                        !Intrinsics.areEqual(this.reportRequest, t.reportRequest) ||
                        !Intrinsics.areEqual(this.connectionInfo, t.connectionInfo)) {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    public final int hashCode() {
        // result must be non-null for hashing, and the other two fields add 0 when null; for
        // example, a result hash of 1 with both others null gives (1 * 31 + 0) * 31 + 0 = 961.
        int hashCode = this.result.hashCode() * 31;
        EsimResult generatedMessage = this.reportRequest;
        int hashCode2 = (hashCode + (generatedMessage == null ? 0 : generatedMessage.hashCode())) * 31;
        ConnectedInfo connectedInfo = this.connectionInfo;
        return hashCode2 + (connectedInfo == null ? 0 : connectedInfo.hashCode());
    }

    public final String toString() {
        return "ProvisioningResultHolder(result=" + this.result + ", reportRequest=" +
                this.reportRequest + ", connectionInfo=" + this.connectionInfo + ")";
    }
}
