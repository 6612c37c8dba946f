package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Hands the result of the activation data download back to the suspended provisioner: the
 * download executor resumes {@link #continuation} with a ProvisioningSuccess or ProvisioningFailure.
 */
public final class ContinuationCallback {
    public final Continuation continuation;

    public ContinuationCallback(Continuation continuation) {
        this.continuation = continuation;
    }
}
