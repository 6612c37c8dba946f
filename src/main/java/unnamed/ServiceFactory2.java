/*
 * Builds one of three objects on each get call, choosing the type by caseId and filling its
 * constructor from seven stored providers. The three constructors take the same providers in
 * different orders, and each order lines up positionally with one target: the plain eight-argument
 * constructor with CskuReporter, the byte[] constructor with CskuDownloader and the char[]
 * constructor with DownloadActivationCodeExecutor. Field names follow the CskuReporter roles, so
 * in the default case several providers feed arguments of other types.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({"unchecked", "cast", "deprecation", "UnnecessaryLocalVariable"})
public final class ServiceFactory2 implements bio {

  private final bis contextProvider;
  private final bis handlerProvider;
  private final bis deviceInfoProvider;
  private final bis taskExecutorProvider;
  private final bis statsSinkProvider;
  private final bis errorReporterProvider;
  private final bis retryPolicyProvider;
  // Any value other than 0 or 1 selects the default branch of get.
  private final int caseId;

  // The byte[] argument is not stored; it gives this constructor a signature distinct from the
  // other two.
  public ServiceFactory2(bis contextProvider, bis handlerProvider, bis deviceInfoProvider, bis taskExecutorProvider, bis statsSinkProvider, bis errorReporterProvider, bis retryPolicyProvider, int caseId, byte[] bytes) {
    this.caseId = caseId;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.statsSinkProvider = statsSinkProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.retryPolicyProvider = retryPolicyProvider;
  }

  public ServiceFactory2(bis provider, bis provider2, bis provider3, bis provider4, bis provider5, bis provider6, bis provider7, int caseId) {
    this.caseId = caseId;
    this.contextProvider = provider;
    this.handlerProvider = provider2;
    this.deviceInfoProvider = provider3;
    this.taskExecutorProvider = provider4;
    // provider5 and provider6 become the error-reporter and retry-policy providers and provider7
    // the stats sink, matching the CskuReporter constructor order.
    this.errorReporterProvider = provider5;
    this.retryPolicyProvider = provider6;
    this.statsSinkProvider = provider7;
  }

  // The char[] argument is not stored. Parameters are named for the fields they fill, but get's
  // default case uses them by position.
  public ServiceFactory2(bis statsSinkProvider, bis deviceInfoProvider, bis taskExecutorProvider, bis errorReporterProvider, bis contextProvider, bis retryPolicyProvider, bis handlerProvider, int caseId, char[] chars) {
    this.caseId = caseId;
    this.statsSinkProvider = statsSinkProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.contextProvider = contextProvider;
    this.retryPolicyProvider = retryPolicyProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    // Each call invokes every provider its case uses, so each get returns a new instance built
    // from whatever those providers supply at that moment.
    int id = this.caseId;
    switch (id) {
      // CskuReporter
      case 0:
        return new CskuReporter(
                (Context) contextProvider.get(),
                (Handler) handlerProvider.get(),
                (OtaStatus) deviceInfoProvider.get(),
                (WifiConnector) taskExecutorProvider.get(),
                (ErrorReporter) errorReporterProvider .get(),
                (RetryPolicy) retryPolicyProvider.get(),
                (ReportingStatsSink) statsSinkProvider.get());
      // CskuDownloader
      case 1:
        // CskuDownloader receives the stats sink fifth and the errorReporterProvider value as its
        // ConfigObtainer, in the order of the byte[] constructor.
        return new CskuDownloader(
                (Context) contextProvider.get(),
                (Handler) handlerProvider.get(),
                (OtaStatus) deviceInfoProvider.get(),
                (WifiConnector) taskExecutorProvider.get(),
                (ReportingStatsSink) statsSinkProvider.get(),
                (ConfigObtainer) errorReporterProvider.get(),
                (RetryPolicy) retryPolicyProvider.get());
      default:
        // The arguments are passed positionally as given to the char[] constructor: the first
        // argument (statsSinkProvider) supplies the Context, the fifth (contextProvider) the
        // RetryPolicy, the sixth the ExecutorService and the seventh the EsimStateSink.
        return new DownloadActivationCodeExecutor(
                (Context) statsSinkProvider.get(),
                (OtaStatus) deviceInfoProvider.get(),
                (WifiConnector) taskExecutorProvider.get(),
                (ConfigObtainer) errorReporterProvider.get(),
                (RetryPolicy) contextProvider.get(),
                (ExecutorService) retryPolicyProvider.get(),
                (EsimStateSink) handlerProvider.get());
    }
  }
}
