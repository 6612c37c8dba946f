package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * get() builds a new object on every call. caseId 0 gives CskuReporter, 1 gives CskuDownloader,
 * and anything else gives DownloadActivationCodeExecutor.
 */
@SuppressWarnings({"unchecked", "cast", "deprecation", "UnnecessaryLocalVariable"})
public final class ServiceFactory2 implements Factory {

  private final Provider contextProvider;
  private final Provider handlerProvider;
  private final Provider deviceInfoProvider;
  private final Provider taskExecutorProvider;
  private final Provider statsSinkProvider;
  private final Provider errorReporterProvider;
  private final Provider retryPolicyProvider;
  private final int caseId;

  // Arguments map to fields by name; the array only tells this overload apart.
  public ServiceFactory2(Provider contextProvider, Provider handlerProvider, Provider deviceInfoProvider, Provider taskExecutorProvider, Provider statsSinkProvider, Provider errorReporterProvider, Provider retryPolicyProvider, int caseId, byte[] bytes) {
    this.caseId = caseId;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.statsSinkProvider = statsSinkProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.retryPolicyProvider = retryPolicyProvider;
  }

  // Positional: the fifth argument becomes errorReporterProvider and the seventh
  // statsSinkProvider, unlike the first overload.
  public ServiceFactory2(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, int caseId) {
    this.caseId = caseId;
    this.contextProvider = provider;
    this.handlerProvider = provider2;
    this.deviceInfoProvider = provider3;
    this.taskExecutorProvider = provider4;
    this.errorReporterProvider = provider5;
    this.retryPolicyProvider = provider6;
    this.statsSinkProvider = provider7;
  }

  // In the default branch of get(), several fields supply other types. For example,
  // statsSinkProvider supplies the Context and handlerProvider the EsimStateSink.
  public ServiceFactory2(Provider statsSinkProvider, Provider deviceInfoProvider, Provider taskExecutorProvider, Provider errorReporterProvider, Provider contextProvider, Provider retryPolicyProvider, Provider handlerProvider, int caseId, char[] chars) {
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
        return new CskuDownloader(
                (Context) contextProvider.get(),
                (Handler) handlerProvider.get(),
                (OtaStatus) deviceInfoProvider.get(),
                (WifiConnector) taskExecutorProvider.get(),
                (ReportingStatsSink) statsSinkProvider.get(),
                (ConfigObtainer) errorReporterProvider.get(),
                (RetryPolicy) retryPolicyProvider.get());
      // Every caseId other than 0 and 1 lands here.
      default:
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
