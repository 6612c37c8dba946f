package unnamed;

/** Result of the eSIM activation data download: the data with its connection, or a failure report. */
public abstract sealed class ProvisioningDataResult permits ProvisioningSuccess, ProvisioningFailure {
    ProvisioningDataResult() {}
}
