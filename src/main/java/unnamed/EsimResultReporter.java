package unnamed;

public interface EsimResultReporter {
    void cancel();

    Object report(ConnectionInfo connectionInfo, ReportRequest reportRequest, Continuation continuation);

    boolean isReporting();
}
