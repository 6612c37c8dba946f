/*
 * Success case of ProvisioningDataResult, holding the ConnectedInfo used and the
 * ProvisionDataResponse received, with value equality over both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ProvisioningSuccess extends ProvisioningDataResult {

    public final ConnectedInfo connectionInfo;

    public final ProvisionDataResponse response;

    public ProvisioningSuccess(ConnectedInfo connectedInfo, ProvisionDataResponse provisionDataResponse) {
        super();
        this.connectionInfo = connectedInfo;
        this.response = provisionDataResponse;
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            // instanceof is false for null and for ProvisioningFailure, so a success never equals
            // a failure with the same connection.
            if (obj instanceof ProvisioningSuccess) {
                ProvisioningSuccess t = (ProvisioningSuccess) obj;
                if (!Intrinsics.areEqual(this.connectionInfo, t.connectionInfo) ||
                        !Intrinsics.areEqual(this.response, t.response)) {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    public final int hashCode() {
        // Unlike ProvisioningFailure, this hashes both fields without null checks, so hashCode
        // needs a non-null connection and response; for example, hashes 1 and 2 give 1 * 31 + 2 =
        // 33.
        return (this.connectionInfo.hashCode() * 31) + this.response.hashCode();
    }

    public final String toString() {
        return "Success(connectedInfo=" + this.connectionInfo + ", response=" + this.response + ")";
    }
}
