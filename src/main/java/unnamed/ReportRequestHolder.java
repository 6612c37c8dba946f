/*
 * Chooses which ReportBuilder request to build from the current stage: stage 1 builds a system
 * report, stage 2 one with configRequest, and stage 3 one with routeRequest. ReporterImpl sets the
 * stage and its request before reporting, and reset() returns it to stage 1.
 */
package unnamed;

final class ReportRequestHolder {
  private final ReportBuilder resultFactory;
  public int stage;

  public TripleStringMessage configRequest;
  public FlagStringMessage routeRequest;

  public ReportRequestHolder(ReportBuilder resultFactory) {
    this.resultFactory = resultFactory;
  }

  /**
   * @return the request built for the current stage.
   */
  NetworkRequest2 createResult() {
    NetworkRequest2 request;
    switch (stage) {
      case 0:
        // No stage has been set.
        throw new NullPointerException();
      case 1:
        request = resultFactory.buildSystemReport();
        break;
      case 2:
          request = resultFactory.buildReportWithRecord(configRequest);
        break;
      case 3:
          request = resultFactory.buildReportWithEvent(routeRequest);
        break;
      default:
        throw new RuntimeException(null, null);
    }
    return request;
  }

  void reset() {
    stage = 1;
  }
}
