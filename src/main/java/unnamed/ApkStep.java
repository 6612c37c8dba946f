package unnamed;

/**
 * Declares prepare, a readiness check, and apply over a request and a controller.
 */
public interface ApkStep {

    public abstract void prepare();

    public abstract boolean isReady();

    public abstract void apply(DiagnosisRequestMessage jsonRepairPlan, OtaInstallController plan);
}
