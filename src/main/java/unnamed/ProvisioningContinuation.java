package unnamed;

final class ProvisioningContinuation extends ContinuationBase {

    Object savedState;

    Object lastResult;

    int state;

    final EsimProvisioner owner;

    public ProvisioningContinuation(EsimProvisioner esimProvisioner, bxs continuation) {
        super(continuation);
        this.owner = esimProvisioner;
    }

    @Override
    public final Object b(Object obj) {
        this.lastResult = obj;
        // Sets the sign bit on state, keeping its lower bits, then re-enters provisionEsim with
        // this object.
        this.state |= Integer.MIN_VALUE;
        return this.owner.provisionEsim(this);
    }
}
