package unnamed;

final class ResultContinuation extends ContinuationBase {

    ProvisioningSuccess failure;

    Object lastResult;

    int state;

    final EsimProvisioner owner;

    public ResultContinuation(EsimProvisioner esimProvisioner, bxs continuation) {
        super(continuation);
        this.owner = esimProvisioner;
    }

    @Override
    public final Object b(Object obj) {
        this.lastResult = obj;
        // Sets the sign bit on state, keeping its lower bits, then re-enters provisionAfterWifi
        // with null and this.
        this.state |= Integer.MIN_VALUE;
        return this.owner.provisionAfterWifi(null, this);
    }
}
