package unnamed;

import android.content.Context;
import android.os.Handler;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Creates a new CskuManager on every get, resolving all ten providers at that moment.
 */
public final class CskuManagerFactory implements Factory {
  private final Provider contextProvider;
  private final Provider configProvider;
  private final Provider handlerProvider;
  private final Provider powerMonitorProvider;
  private final Provider batteryProvider;
  private final Provider downloaderProvider;
  private final Provider schedulerProvider;
  private final Provider wifiRestorerProvider;
  private final Provider wifiRouterProvider;
  private final Provider cskuStoreProvider;

  public CskuManagerFactory(
      Provider contextProvider,
      Provider configProvider,
      Provider handlerProvider,
      Provider powerMonitorProvider,
      Provider batteryProvider,
      Provider downloaderProvider,
      Provider schedulerProvider,
      Provider wifiRestorerProvider,
      Provider wifiRouterProvider,
      Provider cskuStoreProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.handlerProvider = handlerProvider;
    this.powerMonitorProvider = powerMonitorProvider;
    this.batteryProvider = batteryProvider;
    this.downloaderProvider = downloaderProvider;
    this.schedulerProvider = schedulerProvider;
    this.wifiRestorerProvider = wifiRestorerProvider;
    this.wifiRouterProvider = wifiRouterProvider;
    this.cskuStoreProvider = cskuStoreProvider;
  }

  @Override
  public final Object get() {
    // Each provider result is cast to its constructor parameter. A provider of the wrong type
    // throws ClassCastException here, and the argument order must follow the constructor.
    return new CskuManager((Context)this.contextProvider.get(), (PowerControl)this.configProvider.get(), (Handler)this.handlerProvider.get(), (FactoryOtaControl)this.powerMonitorProvider.get(), (OtaStatus)this.batteryProvider.get(), (ConfigFetcher)this.downloaderProvider.get(), (ActionController)this.schedulerProvider.get(), (WifiMediatorController)this.wifiRestorerProvider.get(), (CskuReporting)this.wifiRouterProvider.get(), (CskuStore)this.cskuStoreProvider.get());
  }
}
