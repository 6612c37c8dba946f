/*
 * Builds the request messages for reports: three report variants sharing one layout, a record
 * factory, and a lookup into the stored configuration.
 */
package unnamed;

public interface ReportBuilder {
    public TripleStringMessage createRecord(String first, String second, String third);

    public NetworkRequest2 buildSystemReport();

    public NetworkRequest2 buildReportWithRecord(TripleStringMessage record);

    public NetworkRequest2 buildReportWithEvent(FlagStringMessage event);

    public String getConfigValue(String key, String defaultValue);

    public void setConfig(DiagnosisRequestMessage config);
}
