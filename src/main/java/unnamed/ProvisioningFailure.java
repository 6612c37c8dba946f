/*
 * Failure case of ProvisioningDataResult: it keeps the connection the attempt used, which may be
 * null, and the EsimResult report, with value equality over both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ProvisioningFailure extends ProvisioningDataResult {

    public final ConnectedInfo connectionInfo;

    public final EsimResult report;

    public ProvisioningFailure(ConnectedInfo connectedInfo, EsimResult esimResult) {
        super();
        this.connectionInfo = connectedInfo;
        this.report = esimResult;
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj instanceof ProvisioningFailure) {
                ProvisioningFailure t = (ProvisioningFailure) obj;
                if (!Intrinsics.areEqual(this.connectionInfo, t.connectionInfo) ||
                        !Intrinsics.areEqual(this.report, t.report)) {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    public final int hashCode() {
        ConnectedInfo connectedInfo = this.connectionInfo;
        // Field order is connectionInfo then report, the reverse of ProvisionOutcome. A null
        // connection adds 0, so a report hash of 5 gives 0 * 31 + 5 = 5, and a null report throws
        // NullPointerException.
        return (connectedInfo == null ? 0 : connectedInfo.hashCode()) * 31 + this.report.hashCode();
    }

    public final String toString() {
        return "Failure(connectedInfo=" + this.connectionInfo + ", report=" + this.report + ")";
    }
}
