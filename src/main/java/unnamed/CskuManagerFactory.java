/*
 * Builds a new CskuManager on every get() from ten providers held since construction, querying
 * each provider once per call. No manager is cached, so every call gets a fresh instance wired
 * with whatever the providers return.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CskuManagerFactory implements bio {
  /**
   * There is one provider per CskuManager constructor parameter, in the same order.
   */
  private final bis contextProvider;
  private final bis configProvider;
  private final bis handlerProvider;
  private final bis powerMonitorProvider;
  private final bis batteryProvider;
  private final bis downloaderProvider;
  private final bis schedulerProvider;
  private final bis wifiRestorerProvider;
  private final bis wifiRouterProvider;
  private final bis cskuStoreProvider;

  public CskuManagerFactory(
      bis contextProvider,
      bis configProvider,
      bis handlerProvider,
      bis powerMonitorProvider,
      bis batteryProvider,
      bis downloaderProvider,
      bis schedulerProvider,
      bis wifiRestorerProvider,
      bis wifiRouterProvider,
      bis cskuStoreProvider) {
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
    // Provider results are cast and passed in constructor order. A provider that returns the wrong
    // type fails here with ClassCastException.
    return new CskuManager((Context)this.contextProvider.get(), (PowerControl)this.configProvider.get(), (Handler)this.handlerProvider.get(), (FactoryOtaControl)this.powerMonitorProvider.get(), (OtaStatus)this.batteryProvider.get(), (ConfigFetcher)this.downloaderProvider.get(), (ActionController)this.schedulerProvider.get(), (WifiMediatorController)this.wifiRestorerProvider.get(), (CskuReporting)this.wifiRouterProvider.get(), (CskuStore)this.cskuStoreProvider.get());
  }
}
