package unnamed;

final class PipelineContinuation extends ContinuationBase {
    Object lastResult;
    int state;
    ProvisioningStep first;
    ProvisioningStep second;
    EsimProvisioner pipeline;
    final EsimProvisioner owner;

    public PipelineContinuation(EsimProvisioner esimProvisioner, bxs continuation) {
        super(continuation);
        this.owner = esimProvisioner;
    }

    @Override
    public final Object b(Object obj) {
        this.lastResult = obj;
        // Sets the sign bit on state, keeping its lower bits, then re-enters runAndReport with
        // this same object.
        this.state |= Integer.MIN_VALUE;
        return this.owner.runAndReport(this);
    }
}
