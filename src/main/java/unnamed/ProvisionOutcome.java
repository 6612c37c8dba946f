/*
 * Immutable value pairing an EsimResult with an optional ConnectedInfo, compared field by field
 * through the null-safe Intrinsics.areEqual.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ProvisionOutcome {

    public final ConnectedInfo connectionInfo;

    public final EsimResult reportRequest;

    public ProvisionOutcome(EsimResult esimResult, ConnectedInfo connectedInfo) {
        this.reportRequest = esimResult;
        this.connectionInfo = connectedInfo;
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        // Identity returns true at once, and any other type, null included, gives false.
        if (this != obj) {
            if (obj instanceof ProvisionOutcome) {
                ProvisionOutcome t = (ProvisionOutcome) obj;
                if (!Intrinsics.areEqual(this.reportRequest, t.reportRequest) ||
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
        // reportRequest is dereferenced directly, so hashing needs a non-null report, while a null
        // connectionInfo counts as 0; for example, a report hash of 2 with no info gives 2 * 31 +
        // 0 = 62.
        int hashCode = this.reportRequest.hashCode() * 31;
        ConnectedInfo connectedInfo = this.connectionInfo;
        return hashCode + (connectedInfo == null ? 0 : connectedInfo.hashCode());
    }

    public final String toString() {
        return "ProvisionOutcome(reportRequest=" + this.reportRequest + ", connectionInfo=" + this.connectionInfo +
                ")";
    }
}
