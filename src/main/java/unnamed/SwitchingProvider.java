/*
 * Builds a ReporterImpl for case id 0 or a DownloadController for any other id, each time reading
 * nine dependency providers and casting their results. Both constructors take nine providers and a
 * case id but assign them to fields in different orders. With the first constructor, the arguments
 * reach ReporterImpl in the order given; with the second, they reach DownloadController in the
 * order given. Nothing is cached: every get reads all nine providers again and builds a new
 * object.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import dagger.internal.Factory;

public final class SwitchingProvider
implements bio {
    /**
     * 0 selects ReporterImpl; every other value, negative ones included, selects
     * DownloadController.
     */
    private final int caseId;
    // Field names follow the DownloadController variant; the ReporterImpl variant reads them in another order.
    private final bis otaStatusProvider;
    private final bis handlerProvider;
    private final bis downloaderProvider;
    private final bis wifiConnectorProvider;
    private final bis configObtainerProvider;
    private final bis contextProvider;
    private final bis reportBuilderProvider;
    private final bis retryPolicyProvider;
    private final bis stateReporterProvider;

    /**
     * In case 0 the i-th provider argument becomes the i-th ReporterImpl argument, so the first
     * must supply the Context and the eighth the ProvisioningStateStore. With another case id the
     * same fields are read in DownloadController order, and the sixth argument would then have to
     * supply the Context.
     */
    public SwitchingProvider(bis dependencyProvider, bis dependencyProvider2, bis dependencyProvider3, bis dependencyProvider4, bis dependencyProvider5, bis dependencyProvider6, bis dependencyProvider7, bis dependencyProvider8, bis dependencyProvider9, int n) {
        this.caseId = n;
        this.otaStatusProvider = dependencyProvider;
        this.handlerProvider = dependencyProvider2;
        this.downloaderProvider = dependencyProvider3;
        this.wifiConnectorProvider = dependencyProvider4;
        this.configObtainerProvider = dependencyProvider5;
        this.contextProvider = dependencyProvider6;
        this.reportBuilderProvider = dependencyProvider7;
        this.retryPolicyProvider = dependencyProvider8;
        this.stateReporterProvider = dependencyProvider9;
    }

    @Override
    public final Object get() {
        Object object;
        switch (this.caseId) {
            case 0: {
                // Fields are read by position in the first constructor, not by their names, so
                // otaStatusProvider supplies the Context here and contextProvider the RetryPolicy.
                Context context = (Context)this.otaStatusProvider.get();
                Handler handler = (Handler)this.handlerProvider.get();
                OtaStatus otaStatus = (OtaStatus)this.downloaderProvider.get();
                WifiConnector wifiConnector = (WifiConnector)this.wifiConnectorProvider.get();
                ResultReporter resultReporter = (ResultReporter)this.configObtainerProvider.get();
                RetryPolicy retryPolicy = (RetryPolicy)this.contextProvider.get();
                ReportBuilder reportBuilder = (ReportBuilder)this.reportBuilderProvider.get();
                ProvisioningStateStore provisioningStateStore = (ProvisioningStateStore)this.retryPolicyProvider.get();
                StateReporter stateReporter = (StateReporter)this.stateReporterProvider.get();
                object = new ReporterImpl(context, handler, otaStatus, wifiConnector, resultReporter, retryPolicy, reportBuilder, provisioningStateStore, stateReporter);
                break;
            }
            default: {
                // Here each field name matches its cast, which lines up with the second
                // constructor's parameter order.
                Context context = (Context)this.contextProvider.get();
                Handler handler = (Handler)this.handlerProvider.get();
                OtaStatus otaStatus = (OtaStatus)this.otaStatusProvider.get();
                WifiConnector wifiConnector = (WifiConnector)this.wifiConnectorProvider.get();
                ConfigObtainer configObtainer = (ConfigObtainer)this.configObtainerProvider.get();
                Downloader downloader = (Downloader)this.downloaderProvider.get();
                RetryPolicy retryPolicy = (RetryPolicy)this.retryPolicyProvider.get();
                ReportBuilder reportBuilder = (ReportBuilder)this.reportBuilderProvider.get();
                StateReporter stateReporter = (StateReporter)this.stateReporterProvider.get();
                object = new DownloadController(context, handler, otaStatus, wifiConnector, configObtainer, downloader, retryPolicy, reportBuilder, stateReporter);
            }
        }
        return object;
    }

    // The trailing array only distinguishes this overload.
    public SwitchingProvider(bis contextProvider, bis handlerProvider, bis otaStatusProvider, bis wifiConnectorProvider, bis configObtainerProvider, bis downloaderProvider, bis retryPolicyProvider, bis reportBuilderProvider, bis stateReporterProvider, int n, byte[] overloadMarker) {
        // With case id 0 these fields are read in ReporterImpl order instead, so for example the
        // third argument would then have to supply the Context.
        this.caseId = n;
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
        this.otaStatusProvider = otaStatusProvider;
        this.wifiConnectorProvider = wifiConnectorProvider;
        this.configObtainerProvider = configObtainerProvider;
        this.downloaderProvider = downloaderProvider;
        this.retryPolicyProvider = retryPolicyProvider;
        this.reportBuilderProvider = reportBuilderProvider;
        this.stateReporterProvider = stateReporterProvider;
    }
}
