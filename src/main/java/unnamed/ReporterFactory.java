/*
 * Builds a new reporter on each get call, choosing the product by mode. A non-zero mode builds an
 * ApkDownloader and mode 0 builds a ConfigReporterImpl. The two constructors assign the incoming
 * providers to fields in different orders. In the non-zero branch several fields hold a provider
 * of another type than their name says, so callers must pass providers in the order the matching
 * constructor expects. A provider of the wrong type fails with a ClassCastException in get.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class ReporterFactory implements Provider {
  /**
   * 0 selects ConfigReporterImpl and any other value selects ApkDownloader.
   */
  private final int mode;
  private final Provider networkStateChecker;
  private final Provider handlerProvider;
  private final Provider contextProvider;
  private final Provider wifiMonitor;
  private final Provider networkMonitor;
  private final Provider scheduler;
  private final Provider configStore;
  private final Provider resultFactory;
  private final Provider eventListener;

  /**
   * The trailing byte array is accepted only to tell this overload apart and is not stored.
   */
  public ReporterFactory(Provider networkStateChecker, Provider handlerProvider, Provider contextProvider, Provider wifiMonitor, Provider networkMonitor, Provider scheduler, Provider configStore, Provider resultFactory, Provider eventListener, int mode, byte[] unused) {
    this.mode = mode;
    this.networkStateChecker = networkStateChecker;
    this.handlerProvider = handlerProvider;
    this.contextProvider = contextProvider;
    this.wifiMonitor = wifiMonitor;
    this.networkMonitor = networkMonitor;
    this.scheduler = scheduler;
    this.configStore = configStore;
    this.resultFactory = resultFactory;
    this.eventListener = eventListener;
  }

  public ReporterFactory(Provider contextProvider, Provider handlerProvider, Provider scheduler, Provider wifiMonitor, Provider networkMonitor, Provider networkStateChecker, Provider resultFactory, Provider configStore, Provider eventListener, int mode) {
    this.mode = mode;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.scheduler = scheduler;
    this.wifiMonitor = wifiMonitor;
    this.networkMonitor = networkMonitor;
    this.networkStateChecker = networkStateChecker;
    this.resultFactory = resultFactory;
    this.configStore = configStore;
    this.eventListener = eventListener;
  }

  @Override
  public final Object get() {
    // Every provider in the chosen branch is called once per get, so each call yields a fresh
    // object with fresh dependencies.
    if (this.mode != 0) {
      // In this branch the networkStateChecker field supplies the Context, contextProvider the
      // DeviceStatus, networkMonitor a ConfigObtainer, scheduler a Downloader2 and configStore the
      // NetworkStateChecker.
      Context context = (Context)this.networkStateChecker.get();
      Provider handlerSource = this.handlerProvider;

      Handler handlerForTimeout = (Handler)handlerSource.get();
      DeviceStatus deviceStatus = (DeviceStatus)this.contextProvider.get();
      PackageDownloader configObtainer = (PackageDownloader)this.wifiMonitor.get();
      ConfigObtainer configObtainer2 = (ConfigObtainer)this.networkMonitor.get();

      Downloader2 downloader = (Downloader2)this.scheduler.get();
      NetworkStateChecker downloaderHandler = (NetworkStateChecker)this.configStore.get();
      InstallationProtoCreator installationOta = (InstallationProtoCreator)this.resultFactory.get();
      ReportEventListener savedRouteHandler = (ReportEventListener)this.eventListener.get();
      return new ApkDownloader(context,
          handlerForTimeout,
          deviceStatus,
          configObtainer,
          configObtainer2,
          downloader,
          downloaderHandler,
          installationOta,
          savedRouteHandler);

    } else {
      // Here the fields match their names; the casts must follow ConfigReporterImpl's constructor
      // types.
      Context context = (Context)this.contextProvider.get();
      Provider handlerSource = this.handlerProvider;
      Handler handlerForTimeout = (Handler)handlerSource.get();
      DeviceStatus deviceStatus = (DeviceStatus)this.scheduler.get();
      PackageDownloader configObtainer = (PackageDownloader)this.wifiMonitor.get();
      ResultReporter configObtainer2 = (ResultReporter) this.networkMonitor.get();

      NetworkStateChecker downloader = (NetworkStateChecker)this.networkStateChecker.get();
      InstallationProtoCreator installationOta = (InstallationProtoCreator)this.resultFactory.get();
      ConfigStore downloaderHandler = (ConfigStore) this.configStore.get();
      ReportEventListener savedRouteHandler = (ReportEventListener)this.eventListener.get();
      // The arguments follow the constructor's order: scheduler, wifi monitor and network monitor
      // come before the checker, result factory, config store and listener.
      return new ConfigReporterImpl(context,
          handlerForTimeout,
          deviceStatus,
          configObtainer,
          configObtainer2,
          downloader,
          installationOta,
          downloaderHandler,
          savedRouteHandler);

    }
  }
}
