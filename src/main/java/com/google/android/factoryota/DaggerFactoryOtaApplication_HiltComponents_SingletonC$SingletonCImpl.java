/*
 * Builds the application-wide dependency graph for a Hilt singleton component: the constructor
 * runs seven initialization steps that create provider objects for context, device data, Wi-Fi,
 * HTTP requesters, OTA install executors, CSKU, eSIM, thread pools, cross-process channels and NFC
 * card emulation. Each provider is built from providers created earlier, so the steps form one
 * long chain that must run top to bottom. The override methods then obtain objects by calling
 * get() on these fields, either returning them directly or writing them into the application and
 * notification receiver. The child component builders receive this instance so they can reach the
 * same provider fields.
 */
package com.google.android.factoryota;

import android.content.Context;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.PowerExemptionManager;

import com.google.android.factoryota.main.notification.NotificationReceiver;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import unnamed.ListeningExecutorFactory;
import unnamed.DiagnosisUploader;
import unnamed.UploadDiagnosisConnectionFactory;
import unnamed.EsimManager;
import unnamed.EsimManagerImpl;
import unnamed.DownloadActivationCodeExecutor;
import unnamed.DownloadActivationCodeExecutorImpl;
import unnamed.InternetValidationExecutor;
import unnamed.InternetValidationExecutorImpl;
import unnamed.ProvisioningExecutor;
import unnamed.ProvisioningExecutorImpl;
import unnamed.ReportResultExecutor;
import unnamed.BackoffController;
import unnamed.EsimStateTracker;
import unnamed.EsimStateTrackerImpl;
import unnamed.HttpEsimRequester;
import unnamed.HttpEsimRequesterImpl;
import unnamed.ObtainEsimConfigConnection;
import unnamed.ReportEsimResultConnection;
import unnamed.ReportEsimResultConnectionImpl;
import unnamed.ConcurrentExecutorServiceFactory;
import unnamed.ResourceLimits;
import unnamed.DeviceHeaders;
import unnamed.GlobalExceptionHandler;
import unnamed.ProviderFactory;
import unnamed.HceServiceLauncher;
import unnamed.ApduProcessor;
import unnamed.ApduHandler;
import unnamed.CardEmulationHolder;
import unnamed.HceClientStateComposer;
import unnamed.DeviceInfoCollector;
import unnamed.DeviceConfig;
import unnamed.DeviceConfigImpl;
import unnamed.OtaSettings;
import unnamed.FactoryOtaWifiConfiguration;
import unnamed.OtaProcessTypeIndicator;
import unnamed.OtaProcessTypeIndicatorImpl;
import unnamed.PostActionHandler;
import unnamed.NfcPostActionHandler;
import unnamed.NfcPostActionHandlerImpl;
import unnamed.PostAction;
import unnamed.NfcPostActionProviderImpl;
import unnamed.ApiSession;
import unnamed.PowerManagerWrapper;
import unnamed.ConfigStore;
import unnamed.ZombiePropertyFactory;
import unnamed.ZombieProperty;
import unnamed.OtaPackageUpdateStateTracker;
import unnamed.OtaPackageUpdateStateTrackerImpl;
import unnamed.WifiApi;
import unnamed.ClientLog;
import unnamed.ProtoLogConstants;
import unnamed.PropertyStateTrackerImpl;
import unnamed.ChargeStateHolder;
import unnamed.TrackerTimer;
import unnamed.TrackerTimerImpl;
import unnamed.SettingWriter;
import unnamed.GlobalSettingWriter;
import unnamed.ServiceFactory;
import unnamed.WifiMediatorToggle;
import unnamed.WearWifiMediatorToggle;
import unnamed.Clock;
import unnamed.ClockFactory;
import unnamed.ScheduledExecutorFactory;
import unnamed.ExecutorCallbacks;
import unnamed.ExecutorDecorator;
import unnamed.InternalExecutorDecorator;
import unnamed.HandlerMode;
import unnamed.FixedThreadPool;
import unnamed.ThreadMonitoring;
import unnamed.ThreadMonitoringConfig;
import unnamed.FixedThreadPoolsFactory;
import unnamed.LightweightExecutor;
import unnamed.ExecutorHolder2;
import unnamed.ThreadStrictModeInterceptor;
import unnamed.apk;
import unnamed.aqo;
import unnamed.axe;
import unnamed.axf;
import unnamed.RemoteEndpoints;
import unnamed.DiagnosisCollector;
import unnamed.bfi;
import unnamed.bfm;
import unnamed.bfn;
import unnamed.bfo;
import unnamed.bfu;
import unnamed.bpf;
import unnamed.bzi;
import unnamed.EsimProvisionServiceStub;
import unnamed.ActivityRetainedComponentBuilderImpl;
import unnamed.ThreadMonitoringFlag;
import unnamed.ServiceComponentBuilderImpl;
import unnamed.AbsentOptionalFactory;
import unnamed.ClientConfig2;
import unnamed.SharedPrefsProvisionStore;
import unnamed.RetryPolicy;
import unnamed.RetryPolicyImpl;
import unnamed.HandlerHolder;
import unnamed.ModuleProvider;
import unnamed.ApkProvider;
import unnamed.ApkProviderHolder;
import unnamed.ConfigResultListener;
import unnamed.ConfigResultListenerImpl;
import unnamed.InstallController;
import unnamed.DownloadExecutorImpl;
import unnamed.Installer;
import unnamed.InstallerImpl;
import unnamed.InstallingExecutor;
import unnamed.InstallingExecutorImpl;
import unnamed.ExecutorDependencyFactory;
import unnamed.ReportToServerExecutor;
import unnamed.ReportToServerExecutorImpl;
import unnamed.ExecutorWiringFactory;
import unnamed.AppUpdateStateTracker;
import unnamed.AppUpdateStateTrackerImpl;
import unnamed.SingleDependencyFactory;
import unnamed.PackageCollector;
import unnamed.InstallationProtoCreatorImpl;
import unnamed.DependencyFactory;
import unnamed.InstallerManager;
import unnamed.InstallingManager;
import unnamed.InstallingManagerImpl;
import unnamed.DownloadConnection;
import unnamed.DownloadConnectionImpl;
import unnamed.HttpRequester;
import unnamed.HttpRequesterImpl;
import unnamed.ObtainConfigConnection;
import unnamed.ObtainConfigConnectionImpl;
import unnamed.ReportConnection;
import unnamed.ReportConnectionImpl;
import unnamed.MediaPlayerController;
import unnamed.WifiConnectionImpl;
import unnamed.PairDependencyFactory;
import unnamed.ConfigAutoShutdown;
import unnamed.ConfigAutoShutdownFactory;
import unnamed.CskuManager;
import unnamed.CskuManagerDelegate;
import unnamed.CskuManagerImpl;
import unnamed.CskuExecutor;
import unnamed.CskuExecutorImpl;
import unnamed.DownloadCskuExecutorImpl;
import unnamed.ReportCskuErrorExecutor;
import unnamed.ReportCskuErrorExecutorImpl;
import unnamed.CskuDependencyFactory;
import unnamed.CskuStateTracker;
import unnamed.CskuBootStateReporter;
import unnamed.CskuHttpRequester;
import unnamed.ClientConfigObtainer;
import unnamed.CskuErrorReporter;
import unnamed.CskuErrorReporterImpl;

/**
 * Concrete singleton component; callers obtain objects by calling get() on the provider fields
 * below, as the accessor and injector methods at the end of the class do.
 */
public final class DaggerFactoryOtaApplication_HiltComponents_SingletonC$SingletonCImpl
    extends FactoryOtaApplication_HiltComponents$SingletonC {
  /**
   * Self-reference handed to the child component builders at the end of the class; it is the same
   * object as this.
   */
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this;

  /**
   * Root of the graph: nearly every factory below takes this provider first, so it must be
   * assigned before anything else in initialize.
   */
  bfn<Context> provideContextProvider;

  /**
   * Raw factory for the device configuration; only the bfi.a-wrapped form in the next field is
   * passed on to other factories.
   */
  bfn<DeviceConfigImpl> deviceConfigurationImplProvider;

  bfn<DeviceConfig> bindDeviceConfigurationProvider;

  /**
   * Typed ApiSession; passed to the HTTP requesters, every download and report executor, the
   * install and CSKU managers, the eSIM manager and the HCE composer.
   */
  bfn<ApiSession> provideDeviceInfoProvider;

  bfn<ZombieProperty> providerZombiePropertyProvider;

  bfn<PowerManagerWrapper> providePowerManagerWrapperProvider;

  /**
   * Filled from the static ResourceLimits.limiter and later written into the application's
   * fileLoggerConfiguration field.
   */
  bfn<DeviceHeaders> providesOtaFileLoggerConfigProvider;

  bfn<WifiApi> bindWifiManagerWrapperProvider;

  /**
   * Raw factory pairing context with the Wi-Fi manager wrapper; the bfi.a form in the next field
   * is the one passed to executors.
   */
  bfn<WifiConnectionImpl> wifiConnectionImplProvider;

  bfn<MediaPlayerController> bindWifiConnectionProvider;

  bfn<DiagnosisUploader> diagnosisUploaderImplProvider;

  bfn<DiagnosisCollector> providesDiagnosisCollectorProvider;

  /**
   * Feeds the application's errorHandler field; its factory pulls device info, ZombieProperty,
   * power manager and the diagnosis collector.
   */
  bfn<GlobalExceptionHandler> provideGlobalRuntimeExceptionHandlerProvider;

  bfn<PowerExemptionManager> providePowerExemptionManagerProvider;

  bfn<HceServiceLauncher> provideHceServiceLauncherProvider;

  bfn<ConfigAutoShutdown> provideConfigAutoShutdownProvider;

  bfn<SharedPrefsProvisionStore> configImplProvider;

  bfn<ClientConfig2> provideClientConfigProvider;

  bfn<ExecutorService> provideConcurrentExecutorServiceProvider;

  bfn<Handler> provideHandlerProvider;

  /**
   * Holds a ConfigStore, a different type from providerZombiePropertyProvider; both are passed
   * together to the CSKU executor factory.
   */
  bfn<ConfigStore> providerZombiePropertyProvider2;

  bfn<TrackerTimerImpl> trackerTimerImplProvider;

  bfn<TrackerTimer> bindTrackerTimerProvider;

  bfn<PropertyStateTrackerImpl> propertyStateTrackerImplProvider;

  /**
   * The bfi.a-wrapped ChargeStateHolder; the most shared tracker, read by the HTTP requesters,
   * install proto creator, every state tracker, the HCE composer and the APDU parser.
   */
  bfn<ChargeStateHolder> bindStateTrackerProvider;

  bfn<HttpRequesterImpl> httpRequesterImplProvider;

  bfn<HttpRequester> bindRequesterProvider;

  bfn<NfcPostActionProviderImpl> nfcPostActionProviderImplProvider;

  bfn<PostAction> providePostActionProvider;

  /**
   * Declared without a type argument and read only by the charge manager factory during
   * initialize2.
   */
  bfn heartbeatSenderProvider;

  /**
   * Untyped factory that is not wrapped by bfi.a; it is passed straight into
   * NfcPostActionHandlerImpl.
   */
  bfn chargeManagerFactoryImplProvider;

  bfn<NfcPostActionHandler> nfcPostActionHandlerImplProvider;

  bfn<PostActionHandler> providesPostActionHandlerProvider;

  bfn<ObtainConfigConnectionImpl> obtainConfigConnectionImplProvider;

  bfn<ObtainConfigConnection> bindObtainConfigConnectionProvider;

  bfn<DownloadConnectionImpl> downloadConnectionImplProvider;

  bfn<DownloadConnection> bindDownloadConnectionProvider;

  bfn<RetryPolicyImpl> connectionErrorHandlerImplProvider;

  /**
   * RetryPolicy shared by the OTA download and report executors, both CSKU executors and the eSIM
   * activation-code and result executors.
   */
  bfn<RetryPolicy> bindDownloadErrorHandlerProvider;

  bfn<InstallationProtoCreatorImpl> installationProtoCreatorImplProvider;

  bfn<PackageCollector> bindPackageCollectorProvider;

  bfn<AppUpdateStateTrackerImpl> appUpdateStateTrackerImplProvider;

  bfn<AppUpdateStateTracker> bindAppUpdateStateTrackerProvider;

  bfn<DownloadExecutorImpl> downloadExecutorImplProvider;

  /**
   * Typed InstallController, the same type as bindObtainCskuRouteInfoProvider2; the two hold
   * different factories, one for OTA download and one for CSKU download.
   */
  bfn<InstallController> bindDownloadExecutorProvider;

  bfn<ApkProvider> bindApkProvider;

  bfn<InstallerImpl> installerImplProvider;

  bfn<Installer> bindInstallerProvider;

  bfn<InstallingExecutorImpl> installingExecutorImplProvider;

  bfn<InstallingExecutor> bindInstallingExecutorProvider;

  bfn<ConfigResultListenerImpl> configExecutorImplProvider;

  bfn<ConfigResultListener> bindConfigExecutorProvider;

  bfn<ReportConnectionImpl> reportConnectionImplProvider;

  bfn<ReportConnection> bindReportConnectionProvider;

  bfn<ReportToServerExecutorImpl> reportToServerExecutorImplProvider;

  bfn<ReportToServerExecutor> bindReportToServerExecutorProvider;

  bfn<GlobalSettingWriter> settingsGlobalProviderImplProvider;

  bfn<WearWifiMediatorToggle> wearWifiMediatorImplProvider;

  /**
   * Despite its name this field holds the SettingWriter built from the settings-global factory;
   * the WifiMediatorToggle lives in the next field.
   */
  bfn<SettingWriter> bindWearWifiMediatorProvider;

  bfn<WifiMediatorToggle> bindWearWifiMediatorProvider2;

  bfn<InstallingManager> installingManagerImplProvider;

  bfn<ApduHandler> apduParserImplProvider;

  bfn<InstallerManager> bindInstallerManagerProvider;

  bfn<OtaProcessTypeIndicatorImpl> otaProcessTypeIndicatorImplProvider;

  bfn<OtaProcessTypeIndicator> bindOtaProcessTypeIndicatorProvider;

  bfn<OtaPackageUpdateStateTrackerImpl> otaPackageUpdateStateTrackerImplProvider;

  bfn<OtaPackageUpdateStateTracker> bindStateTrackerProvider2;

  /**
   * Feeds the CSKU executor, the CSKU download executor and the CSKU error report executor.
   */
  bfn<CskuStateTracker> bindCskuStateTrackerProvider;

  bfn<CskuManagerDelegate> cskuManagerImplProvider;

  bfn<CskuManager> bindCskuManagerProvider;

  bfn<CskuBootStateReporter> cskuStateTrackerImplProvider;

  bfn<CskuExecutorImpl> cskuExecutorImplProvider;

  bfn<CskuExecutor> bindCskuExecutorProvider;

  bfn<CskuHttpRequester> httpCskuRequesterImplProvider;

  /**
   * Typed plain HttpRequester, the same type as bindRequesterProvider, but filled from the CSKU
   * requester factory with a different selector.
   */
  bfn<HttpRequester> bindHttpCskuRequesterProvider;

  bfn<DownloadCskuExecutorImpl> downloadCskuExecutorImplProvider;

  bfn<ObtainConfigConnection> bindObtainCskuRouteInfoProvider;

  bfn<ReportCskuErrorExecutorImpl> reportCskuErrorExecutorImplProvider;

  bfn<ReportCskuErrorExecutor> bindReportCskuErrorExecutorProvider;

  bfn<CskuErrorReporterImpl> reportCskuErrorConnectionImplProvider;

  bfn<CskuErrorReporter> bindReportCskuErrorConnectionProvider;

  bfn<ClientConfigObtainer> obtainCskuRouteInfoImplProvider;

  bfn<InstallController> bindObtainCskuRouteInfoProvider2;

  bfn<OtaSettings> provideFactoryOtaExtraConfigurationProvider;

  bfn<FactoryOtaWifiConfiguration> provideFactoryOtaWifiConfigurationProvider;

  bfn<HttpEsimRequesterImpl> httpEsimRequesterImplProvider;

  bfn<HttpEsimRequester> bindHttpEsimRequesterProvider;

  bfn<ObtainEsimConfigConnection> obtainEsimConfigConnectionImplProvider;

  /**
   * Holds the eSIM config connection under the shared ObtainConfigConnection type.
   */
  bfn<ObtainConfigConnection> bindObtainConfigConnectionProvider2;

  bfn<EsimStateTrackerImpl> esimStateTrackerImplProvider;

  bfn<EsimStateTracker> bindEsimStateTrackerProvider;

  bfn<DownloadActivationCodeExecutorImpl> downloadActivationCodeExecutorImplProvider;

  bfn<DownloadActivationCodeExecutor> bindDownloadActivationCodeExecutorProvider;

  bfn<ConnectivityManager> provideConnectivityManagerProvider;

  bfn<InternetValidationExecutorImpl> internetValidationExecutorImplProvider;

  bfn<InternetValidationExecutor> bindInternetValidationExecutorProvider;

  bfn<Clock> clockProvider;

  /**
   * Set to AbsentOptionalFactory.INSTANCE in initialize4; the UI thread handler factory reads it.
   */
  bfn<apk<HandlerMode>> uiThreadHandlerOptionalOfUiThreadHandlerModeProvider;

  bfn<Handler> provideUiThreadHandlerProvider;

  bfn uiThreadExecutorProvider;

  bfn<LightweightExecutor> provideLightweightProvider;

  bfn<apk<InternalExecutorDecorator>> optionalOfInternalExecutorDecoratorProvider;

  bfn<ExecutorDecorator> executorDecoratorProvider;

  bfn<axf> provideSchedulerProvider;

  bfn<apk<ThreadStrictModeInterceptor>> optionalOfThreadStrictModeInterceptorProvider;

  bfn strictModeThreadFactoryProvider;

  bfn optionalOfThreadMonitoringAlertModeProvider;

  bfn<apk<Boolean>> threadMonitoringShouldLogRunnableToStringOptionalOfBooleanProvider;

  /**
   * Filled from FixedThreadPoolsFactory.INSTANCE and read only by the thread monitoring factory.
   */
  bfn<Set<FixedThreadPool>> provideAllFixedThreadPoolsProvider;

  bfn<ThreadMonitoring> threadMonitoringProvider;

  bfn<apk<ExecutorCallbacks>> optionalOfExecutorCallbacksForMigrationProvider;

  bfn<apk<Boolean>> threadPoolStatsFlagOptionalOfBooleanProvider;

  bfn<ExecutorHolder2> threadPoolStatsTrackerManagerProvider;

  /**
   * Two monitoring configurations exist: this one feeds the blocking executor chain directly,
   * while the lightweight one is derived from it.
   */
  bfn<ThreadMonitoringConfig> provideThreadMonitoringConfigurationProvider;

  bfn<ThreadMonitoringConfig> provideLightweightThreadMonitoringConfigurationProvider;

  bfn<axf> provideLightweightListeningScheduledExecutorServiceProvider;

  /**
   * One of two restricted-replacement providers; this one joins the lightweight chain, the field
   * suffixed 2 joins the blocking chain, and both are set to AbsentOptionalFactory.INSTANCE.
   */
  bfn<apk<axf>> restrictedExecutorReplacementOptionalOfListeningScheduledExecutorServiceProvider;

  bfn<axf> internalLightweightListeningScheduledExecutorServiceProvider;

  bfn<apk<Boolean>> crashOnExecutorExceptionOptionalOfBooleanProvider;

  bfn<axf> lightweightListeningScheduledExecutorServiceProvider;

  bfn<LightweightExecutor> provideBlockingProvider;

  bfn<axf> provideBlockingListeningScheduledExecutorServiceProvider;

  bfn<apk<axf>> restrictedExecutorReplacementOptionalOfListeningScheduledExecutorServiceProvider2;

  bfn<axf> internalBlockingListeningScheduledExecutorServiceProvider;

  bfn<axf> blockingListeningScheduledExecutorServiceProvider;

  /**
   * Declared here but assigned in initialize, because the diagnosis collector created there needs
   * it.
   */
  bfn<axe> provideListeningExecutorServiceProvider;

  /**
   * Also assigned early in initialize, since the diagnosis uploader factory consumes it on the
   * following line.
   */
  bfn<UploadDiagnosisConnectionFactory> uploadDiagnosisConnectionFactoryImplProvider;

  bfn crossProcessChannelFactoryProvider;

  bfn<apk<List<bpf>>> remoteOptionalOfListOfClientInterceptorProvider;

  /**
   * A String provider derived from context; it feeds only the idle timeout provider.
   */
  bfn<String> nameOfTheServerInThisProcessProvider;

  bfn<apk<Long>> idleTimeoutsInSecondsProvider;

  bfn remoteChannelFactoryImplProvider;

  bfn<RemoteEndpoints> remoteEndpointsProvider;

  bfn<EsimProvisionServiceStub> esimProvisionServiceStubProvider;

  bfn<ProvisioningExecutorImpl> provisioningExecutorImplProvider;

  bfn<ProvisioningExecutor> bindProvisioningExecutorProvider;

  bfn<bfu> esimProvisionServiceOnDeviceChannelProvider;

  bfn<bzi> provideConcurrentCoroutineScopeProvider;

  bfn<ReportEsimResultConnectionImpl> reportEsimResultConnectionImplProvider;

  bfn<ReportEsimResultConnection> bindReportEsimResultConnectionProvider;

  bfn<ClientLog> bindClientLogProvider;

  /**
   * Typed BackoffController yet filled from ScheduledExecutorFactory with selector 1; the bfi.a
   * form is exposed as ReportResultExecutor.
   */
  bfn<BackoffController> reportResultExecutorImplProvider;

  bfn<ReportResultExecutor> bindReportResultExecutorProvider;

  /**
   * Raw EsimManagerImpl factory; the next field holds the same type after wrapping by bfi.a.
   */
  bfn<EsimManager> esimManagerImplProvider;

  bfn<EsimManager> bindEsimManagerProvider;

  bfn instantShutdownManagerImplProvider;

  /**
   * Typed DeviceInfoCollector, while its wrapped form in the next-but-one field is typed
   * HceClientStateComposer.
   */
  bfn<DeviceInfoCollector> hceClientStateComposerImplProvider;

  bfn<HceClientStateComposer> bindHceClientStateComposerProvider;

  bfn<ApduProcessor> bindApduParserProvider;

  bfn<NfcAdapter> provideNfcAdapterProvider;

  /**
   * Raw card emulation factory built on the NFC adapter; the following field holds its bfi.a form.
   */
  bfn<CardEmulationHolder> cardEmulationWrapperImplProvider;

  bfn<CardEmulationHolder> bindCardEmulationProvider;

  /**
   * Only the context module is supplied from outside; every other dependency is created inside the
   * initialize steps.
   */
  public DaggerFactoryOtaApplication_HiltComponents_SingletonC$SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {

    // Each factory stores the field values it is given at the moment it is built, so a field that
    // is still null when passed would be captured as null; the steps therefore run in this fixed
    // order.
    initialize(applicationContextModuleParam);
    // Depends on context, device info and the diagnosis collector from the first step.
    initialize2(applicationContextModuleParam);
    // Needs the executors and post-action handler made in initialize2.
    initialize3(applicationContextModuleParam);
    // Starts by wrapping obtainCskuRouteInfoImplProvider, which initialize3 assigns as its last
    // statement.
    initialize4(applicationContextModuleParam);
    // Builds the thread pool providers that initialize6 needs for the cross-process channel.
    initialize5(applicationContextModuleParam);
    // Uses executors from initialize5 plus the eSIM trackers and requesters from initialize4.
    initialize6(applicationContextModuleParam);
    // Needs the NFC adapter provider assigned at the end of initialize6.
    initialize7(applicationContextModuleParam);

  }

  // The trailing int selects what a shared factory class builds; the trailing null arrays only pick the constructor overload.
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    // Every Context that any factory later asks for comes through this single provider.
    this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam);
    // Selector 16 of the shared single-dependency factory; the raw factory is kept in its own
    // field and wrapped on the next line.
    this.deviceConfigurationImplProvider = new SingleDependencyFactory(provideContextProvider, 16);
    this.bindDeviceConfigurationProvider = bfi.a(deviceConfigurationImplProvider);
    // Device info needs the wrapped device configuration, which is why the two lines above come
    // first.
    this.provideDeviceInfoProvider = bfi.a(new PairDependencyFactory(provideContextProvider, bindDeviceConfigurationProvider, 1));
    this.providerZombiePropertyProvider = bfi.a(new SingleDependencyFactory(provideContextProvider, 4));
    this.providePowerManagerWrapperProvider = bfi.a(new SingleDependencyFactory(provideContextProvider, 3));
    // The static limiter is wrapped directly, with no factory and no dependencies.
    this.providesOtaFileLoggerConfigProvider = bfi.a(ResourceLimits.limiter);
    // The Wi-Fi manager wrapper must exist before the connection factory on the next line captures
    // it.
    this.bindWifiManagerWrapperProvider = bfi.a(new SingleDependencyFactory(provideContextProvider, 5));
    this.wifiConnectionImplProvider = new PairDependencyFactory(provideContextProvider, bindWifiManagerWrapperProvider, 0);
    this.bindWifiConnectionProvider = bfi.a(wifiConnectionImplProvider);
    this.uploadDiagnosisConnectionFactoryImplProvider = new SingleDependencyFactory(provideContextProvider, 7);
    // The diagnosis uploader combines the Wi-Fi connection with the upload connection factory; it
    // stays unwrapped and is consumed only by the collector below.
    this.diagnosisUploaderImplProvider = new PairDependencyFactory(bindWifiConnectionProvider, uploadDiagnosisConnectionFactoryImplProvider, 3, null);
    // Assigned before the collector because that factory captures this provider as its fourth
    // argument.
    this.provideListeningExecutorServiceProvider = bfi.a(ListeningExecutorFactory.INSTANCE);
    // The diagnosis collector draws on the logger configuration, the uploader and the listening
    // executor; it is later passed to the exception handler, the NFC post-action handler and the
    // APDU parser.
    this.providesDiagnosisCollectorProvider = bfi.a(new ProviderFactory(provideContextProvider, providesOtaFileLoggerConfigProvider, diagnosisUploaderImplProvider, provideListeningExecutorServiceProvider, 1, (byte[]) null));
    // Every input here was assigned above in this method, so moving this line upward would capture
    // null providers.
    this.provideGlobalRuntimeExceptionHandlerProvider = bfi.a(new ProviderFactory(provideDeviceInfoProvider, providerZombiePropertyProvider, providePowerManagerWrapperProvider, providesDiagnosisCollectorProvider, 0));
    this.providePowerExemptionManagerProvider = bfi.a(new SingleDependencyFactory(provideContextProvider, 14));
    // Pairs context with the PowerExemptionManager from the previous line; the result is injected
    // into NotificationReceiver.
    this.provideHceServiceLauncherProvider = bfi.a(new PairDependencyFactory(provideContextProvider, providePowerExemptionManagerProvider, 6));
    // A factory with no inputs; its value is returned by getConfigAutoShutdown.
    this.provideConfigAutoShutdownProvider = bfi.a(ConfigAutoShutdownFactory.INSTANCE);
    this.configImplProvider = new SingleDependencyFactory(provideContextProvider, 1);
    // The SharedPrefsProvisionStore factory is exposed to the rest of the graph as ClientConfig2.
    this.provideClientConfigProvider = bfi.a(configImplProvider);
    this.provideConcurrentExecutorServiceProvider = bfi.a(ConcurrentExecutorServiceFactory.INSTANCE);
    // The Handler comes from the static HandlerHolder.handlerProvider rather than from a factory
    // built here.
    this.provideHandlerProvider = bfi.a(HandlerHolder.handlerProvider);
    this.providerZombiePropertyProvider2 = bfi.a(ZombiePropertyFactory.INSTANCE);
    // ModuleProvider with selector 9 takes no other providers.
    this.trackerTimerImplProvider = new ModuleProvider(9);
    this.bindTrackerTimerProvider = bfi.a(trackerTimerImplProvider);
  }

  private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
    // The property state tracker combines the ConfigStore, the timer and the client configuration
    // assigned at the end of initialize.
    this.propertyStateTrackerImplProvider = new DependencyFactory(providerZombiePropertyProvider2, bindTrackerTimerProvider, provideClientConfigProvider, 10, (byte[]) null);
    this.bindStateTrackerProvider = bfi.a(propertyStateTrackerImplProvider);
    // The HTTP requester needs the wrapped state tracker, so the previous line must come first.
    this.httpRequesterImplProvider = new DependencyFactory(provideContextProvider, provideDeviceInfoProvider, bindStateTrackerProvider, 3, (char[]) null);
    this.bindRequesterProvider = bfi.a(httpRequesterImplProvider);
    this.nfcPostActionProviderImplProvider = new SingleDependencyFactory(provideContextProvider, 20);
    this.providePostActionProvider = bfi.a(nfcPostActionProviderImplProvider);
    // Heartbeat sender factory, selector 1 of ServiceFactory, used only by the charge manager
    // factory on the next line.
    this.heartbeatSenderProvider = new ServiceFactory(provideContextProvider, 1);
    // Charge manager factory combines context, state tracker, heartbeat sender and Wi-Fi
    // connection; it is passed on unwrapped.
    this.chargeManagerFactoryImplProvider = new ProviderFactory(provideContextProvider, bindStateTrackerProvider, heartbeatSenderProvider, bindWifiConnectionProvider, 3, (short[]) null);
    // NfcPostActionHandlerImpl is itself the factory, built from six providers including the
    // diagnosis collector and charge manager.
    this.nfcPostActionHandlerImplProvider = new NfcPostActionHandlerImpl(provideContextProvider, providePostActionProvider, providerZombiePropertyProvider, providePowerManagerWrapperProvider, providesDiagnosisCollectorProvider, chargeManagerFactoryImplProvider);
    this.providesPostActionHandlerProvider = bfi.a(nfcPostActionHandlerImplProvider);
    // Obtain-config and download connections share the same three inputs and differ only by
    // selector, 4 here and 2 on the download line.
    this.obtainConfigConnectionImplProvider = new DependencyFactory(provideContextProvider, bindRequesterProvider, providesPostActionHandlerProvider, 4, (char[]) null);
    this.bindObtainConfigConnectionProvider = bfi.a(obtainConfigConnectionImplProvider);
    this.downloadConnectionImplProvider = new DependencyFactory(provideContextProvider, bindRequesterProvider, providesPostActionHandlerProvider, 2, (char[]) null);
    this.bindDownloadConnectionProvider = bfi.a(downloadConnectionImplProvider);
    // RetryPolicy with no inputs, selector 1 of ModuleProvider.
    this.connectionErrorHandlerImplProvider = new ModuleProvider(1);
    this.bindDownloadErrorHandlerProvider = bfi.a(connectionErrorHandlerImplProvider);
    this.installationProtoCreatorImplProvider = new DependencyFactory(provideContextProvider, provideClientConfigProvider, bindStateTrackerProvider, 0);
    this.bindPackageCollectorProvider = bfi.a(installationProtoCreatorImplProvider);
    // App update tracker takes only the shared state tracker.
    this.appUpdateStateTrackerImplProvider = new SingleDependencyFactory(bindStateTrackerProvider, 0);
    this.bindAppUpdateStateTrackerProvider = bfi.a(appUpdateStateTrackerImplProvider);
    // The download executor gathers nine providers: context, handler, device info, Wi-Fi, config
    // and download connections, retry policy, package collector and app update tracker.
    this.downloadExecutorImplProvider = new ExecutorWiringFactory(provideContextProvider, provideHandlerProvider, provideDeviceInfoProvider, bindWifiConnectionProvider, bindObtainConfigConnectionProvider, bindDownloadConnectionProvider, bindDownloadErrorHandlerProvider, bindPackageCollectorProvider, bindAppUpdateStateTrackerProvider, 1, null);
    this.bindDownloadExecutorProvider = bfi.a(downloadExecutorImplProvider);
    // The APK provider comes from the static ApkProviderHolder field.
    this.bindApkProvider = bfi.a(ApkProviderHolder.apkProvider);
    // The installer uses context, handler and the concurrent executor service from initialize.
    this.installerImplProvider = new DependencyFactory(provideContextProvider, provideHandlerProvider, provideConcurrentExecutorServiceProvider, 1, (byte[]) null);
    this.bindInstallerProvider = bfi.a(installerImplProvider);
  }

  private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
    // The installing executor combines package collector, APK provider, installer, handler and app
    // update tracker, all bound in initialize2.
    this.installingExecutorImplProvider = new ExecutorDependencyFactory(bindPackageCollectorProvider, bindApkProvider, bindInstallerProvider, provideHandlerProvider, bindAppUpdateStateTrackerProvider, 0);
    this.bindInstallingExecutorProvider = bfi.a(installingExecutorImplProvider);
    // Same factory class with selector 1 and a different input list builds the config result
    // listener.
    this.configExecutorImplProvider = new ExecutorDependencyFactory(provideContextProvider, provideHandlerProvider, provideClientConfigProvider, bindAppUpdateStateTrackerProvider, provideConcurrentExecutorServiceProvider, 1, (byte[]) null);
    this.bindConfigExecutorProvider = bfi.a(configExecutorImplProvider);
    // The report connection wraps only the shared HTTP requester.
    this.reportConnectionImplProvider = new SingleDependencyFactory(bindRequesterProvider, 2);
    this.bindReportConnectionProvider = bfi.a(reportConnectionImplProvider);
    // Same ExecutorWiringFactory as the download executor, but selector 0 with the report
    // connection and client configuration instead of the config and download connections.
    this.reportToServerExecutorImplProvider = new ExecutorWiringFactory(provideContextProvider, provideHandlerProvider, provideDeviceInfoProvider, bindWifiConnectionProvider, bindReportConnectionProvider, bindDownloadErrorHandlerProvider, bindPackageCollectorProvider, provideClientConfigProvider, bindAppUpdateStateTrackerProvider, 0);
    this.bindReportToServerExecutorProvider = bfi.a(reportToServerExecutorImplProvider);
    // Selector 0 of ServiceFactory produces the settings-global writer that the wear Wi-Fi toggle
    // below depends on.
    this.settingsGlobalProviderImplProvider = new ServiceFactory(provideContextProvider, 0);
    this.bindWearWifiMediatorProvider = bfi.a(settingsGlobalProviderImplProvider);
    this.wearWifiMediatorImplProvider = new PairDependencyFactory(provideContextProvider, bindWearWifiMediatorProvider, 8);
    this.bindWearWifiMediatorProvider2 = bfi.a(wearWifiMediatorImplProvider);
    // The OTA install flow converges here: the manager receives the download, installing, config
    // and report executors along with the post-action handler and the Wi-Fi mediator toggle.
    this.installingManagerImplProvider = new InstallingManagerImpl(provideContextProvider, provideHandlerProvider, providerZombiePropertyProvider, provideDeviceInfoProvider, bindDownloadExecutorProvider, bindInstallingExecutorProvider, bindConfigExecutorProvider, bindReportToServerExecutorProvider, provideClientConfigProvider, providesPostActionHandlerProvider, bindWearWifiMediatorProvider2);
    this.bindInstallerManagerProvider = bfi.a(installingManagerImplProvider);
    // The process type indicator reads only ZombieProperty.
    this.otaProcessTypeIndicatorImplProvider = new SingleDependencyFactory(providerZombiePropertyProvider, 19);
    this.bindOtaProcessTypeIndicatorProvider = bfi.a(otaProcessTypeIndicatorImplProvider);
    // The OTA package tracker and the CSKU tracker two lines below take the same two inputs and
    // differ only by selector, 7 versus 2.
    this.otaPackageUpdateStateTrackerImplProvider = new PairDependencyFactory(bindOtaProcessTypeIndicatorProvider, bindStateTrackerProvider, 7);
    this.bindStateTrackerProvider2 = bfi.a(otaPackageUpdateStateTrackerImplProvider);
    this.cskuStateTrackerImplProvider = new PairDependencyFactory(bindOtaProcessTypeIndicatorProvider, bindStateTrackerProvider, 2);
    this.bindCskuStateTrackerProvider = bfi.a(cskuStateTrackerImplProvider);
    // The CSKU executor takes both ZombieProperty and ConfigStore plus the CSKU tracker bound just
    // above.
    this.cskuExecutorImplProvider = new DependencyFactory(providerZombiePropertyProvider, providerZombiePropertyProvider2, bindCskuStateTrackerProvider, 5, (boolean[]) null);
    this.bindCskuExecutorProvider = bfi.a(cskuExecutorImplProvider);
    // Same inputs as the main HTTP requester in initialize2, but selector 6 builds the CSKU
    // variant.
    this.httpCskuRequesterImplProvider = new DependencyFactory(provideContextProvider, provideDeviceInfoProvider, bindStateTrackerProvider, 6, (char[]) null);
    this.bindHttpCskuRequesterProvider = bfi.a(httpCskuRequesterImplProvider);
    // Assigned here and wrapped at the start of initialize4; splitting across methods is harmless
    // because the constructor always calls them in sequence.
    this.obtainCskuRouteInfoImplProvider = new DependencyFactory(provideContextProvider, bindCskuExecutorProvider, bindHttpCskuRequesterProvider, 7, (char[]) null);
  }

  private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
    this.bindObtainCskuRouteInfoProvider = bfi.a(obtainCskuRouteInfoImplProvider);
    // The CSKU download executor uses the wrapped route-info provider from the previous line, then
    // is exposed as an InstallController.
    this.downloadCskuExecutorImplProvider = new CskuDependencyFactory(provideContextProvider, provideHandlerProvider, provideDeviceInfoProvider, bindWifiConnectionProvider, bindCskuStateTrackerProvider, bindObtainCskuRouteInfoProvider, bindDownloadErrorHandlerProvider, 1, (byte[]) null);
    this.bindObtainCskuRouteInfoProvider2 = bfi.a(downloadCskuExecutorImplProvider);
    // The CSKU error reporter takes only the CSKU HTTP requester.
    this.reportCskuErrorConnectionImplProvider = new SingleDependencyFactory(bindHttpCskuRequesterProvider, 6);
    this.bindReportCskuErrorConnectionProvider = bfi.a(reportCskuErrorConnectionImplProvider);
    this.reportCskuErrorExecutorImplProvider = new CskuDependencyFactory(provideContextProvider, provideHandlerProvider, provideDeviceInfoProvider, bindWifiConnectionProvider, bindReportCskuErrorConnectionProvider, bindDownloadErrorHandlerProvider, bindCskuStateTrackerProvider, 0);
    this.bindReportCskuErrorExecutorProvider = bfi.a(reportCskuErrorExecutorImplProvider);
    // The CSKU manager ties together the CSKU download executor, error report executor and CSKU
    // executor with handler, power manager, post-action handler and Wi-Fi toggle.
    this.cskuManagerImplProvider = new CskuManagerImpl(provideContextProvider, providePowerManagerWrapperProvider, provideHandlerProvider, providerZombiePropertyProvider, provideDeviceInfoProvider, bindObtainCskuRouteInfoProvider2, providesPostActionHandlerProvider, bindWearWifiMediatorProvider2, bindReportCskuErrorExecutorProvider, bindCskuExecutorProvider);
    this.bindCskuManagerProvider = bfi.a(cskuManagerImplProvider);
    // Extra OTA settings and the next line's Wi-Fi configuration both derive from context, using
    // selectors 17 and 18.
    this.provideFactoryOtaExtraConfigurationProvider = bfi.a(new SingleDependencyFactory(provideContextProvider, 17));
    this.provideFactoryOtaWifiConfigurationProvider = bfi.a(new SingleDependencyFactory(provideContextProvider, 18));
    // The eSIM HTTP requester needs both configurations from the two previous lines.
    this.httpEsimRequesterImplProvider = new ExecutorDependencyFactory(provideContextProvider, provideDeviceInfoProvider, provideFactoryOtaExtraConfigurationProvider, provideFactoryOtaWifiConfigurationProvider, bindStateTrackerProvider, 2, (char[]) null);
    this.bindHttpEsimRequesterProvider = bfi.a(httpEsimRequesterImplProvider);
    this.obtainEsimConfigConnectionImplProvider = new PairDependencyFactory(provideContextProvider, bindHttpEsimRequesterProvider, 5);
    this.bindObtainConfigConnectionProvider2 = bfi.a(obtainEsimConfigConnectionImplProvider);
    // The eSIM tracker is another view over the shared state tracker, selector 9.
    this.esimStateTrackerImplProvider = new SingleDependencyFactory(bindStateTrackerProvider, 9);
    this.bindEsimStateTrackerProvider = bfi.a(esimStateTrackerImplProvider);
    // The activation-code executor combines the eSIM config connection, retry policy, concurrent
    // executor service and eSIM tracker.
    this.downloadActivationCodeExecutorImplProvider = new CskuDependencyFactory(provideContextProvider, provideDeviceInfoProvider, bindWifiConnectionProvider, bindObtainConfigConnectionProvider2, bindDownloadErrorHandlerProvider, provideConcurrentExecutorServiceProvider, bindEsimStateTrackerProvider, 2, (char[]) null);
    this.bindDownloadActivationCodeExecutorProvider = bfi.a(downloadActivationCodeExecutorImplProvider);
    // The connectivity manager is wrapped here and then feeds the internet validation executor.
    this.provideConnectivityManagerProvider = bfi.a(new SingleDependencyFactory(provideContextProvider, 15));
    this.internetValidationExecutorImplProvider = new SingleDependencyFactory(provideConnectivityManagerProvider, 8);
    this.bindInternetValidationExecutorProvider = bfi.a(internetValidationExecutorImplProvider);
    // The clock is built with bfo rather than bfi.a; the UI thread executor and the eSIM manager
    // read it.
    this.clockProvider = new bfo<>(ClockFactory.INSTANCE);
    this.uiThreadHandlerOptionalOfUiThreadHandlerModeProvider = AbsentOptionalFactory.INSTANCE;
    // The UI thread handler is derived from the absent handler-mode provider assigned just above.
    this.provideUiThreadHandlerProvider = new ServiceFactory(uiThreadHandlerOptionalOfUiThreadHandlerModeProvider, 4);
  }

  private void initialize5(final ApplicationContextModule applicationContextModuleParam) {
    // The UI thread executor pairs the clock with the UI handler; the cross-process channel
    // factory reads it in initialize6.
    this.uiThreadExecutorProvider = bfi.a(new PairDependencyFactory(clockProvider, provideUiThreadHandlerProvider, 12));
    // Lightweight and blocking pools come from ModuleProvider selectors 12 and 11.
    this.provideLightweightProvider = bfi.a(new ModuleProvider(12));
    this.optionalOfInternalExecutorDecoratorProvider = AbsentOptionalFactory.INSTANCE;
    // The executor decorator is derived from an absent provider, and the scheduler on the next
    // line is derived from the decorator.
    this.executorDecoratorProvider = new ServiceFactory(optionalOfInternalExecutorDecoratorProvider, 5);
    this.provideSchedulerProvider = bfi.a(new ServiceFactory(executorDecoratorProvider, 2));
    this.optionalOfThreadStrictModeInterceptorProvider = AbsentOptionalFactory.INSTANCE;
    this.strictModeThreadFactoryProvider = new ServiceFactory(optionalOfThreadStrictModeInterceptorProvider, 3);
    this.optionalOfThreadMonitoringAlertModeProvider = AbsentOptionalFactory.INSTANCE;
    // A concrete ThreadMonitoringFlag object is used here in place of an absent provider.
    this.threadMonitoringShouldLogRunnableToStringOptionalOfBooleanProvider = new ThreadMonitoringFlag();
    this.provideAllFixedThreadPoolsProvider = bfi.a(FixedThreadPoolsFactory.INSTANCE);
    // Thread monitoring combines the alert-mode and logging flags with the scheduler and the set
    // of fixed pools.
    this.threadMonitoringProvider = new ProviderFactory(optionalOfThreadMonitoringAlertModeProvider, threadMonitoringShouldLogRunnableToStringOptionalOfBooleanProvider, provideSchedulerProvider, provideAllFixedThreadPoolsProvider, 4, (int[]) null);
    this.optionalOfExecutorCallbacksForMigrationProvider = AbsentOptionalFactory.INSTANCE;
    this.threadPoolStatsFlagOptionalOfBooleanProvider = AbsentOptionalFactory.INSTANCE;
    this.threadPoolStatsTrackerManagerProvider = bfi.a(new ServiceFactory(provideSchedulerProvider, 7));
    this.provideThreadMonitoringConfigurationProvider = new ServiceFactory(bfm.a, 6);
    // The lightweight monitoring configuration is derived from the general configuration on the
    // previous line, so the order matters.
    this.provideLightweightThreadMonitoringConfigurationProvider = new PairDependencyFactory(bfm.a, provideThreadMonitoringConfigurationProvider, 11);
    // Lightweight executor chain, step one: eight providers covering the pool, scheduler, thread
    // factory, monitoring, stats and configuration.
    this.provideLightweightListeningScheduledExecutorServiceProvider = bfi.a(new ScheduledExecutorFactory(provideLightweightProvider, provideSchedulerProvider, strictModeThreadFactoryProvider, threadMonitoringProvider, optionalOfExecutorCallbacksForMigrationProvider, threadPoolStatsFlagOptionalOfBooleanProvider, threadPoolStatsTrackerManagerProvider, provideLightweightThreadMonitoringConfigurationProvider, 0));
    this.restrictedExecutorReplacementOptionalOfListeningScheduledExecutorServiceProvider = AbsentOptionalFactory.INSTANCE;
    // Step two pairs the executor with the absent restricted-replacement provider.
    this.internalLightweightListeningScheduledExecutorServiceProvider = new PairDependencyFactory(provideLightweightListeningScheduledExecutorServiceProvider, restrictedExecutorReplacementOptionalOfListeningScheduledExecutorServiceProvider, 10);
    this.crashOnExecutorExceptionOptionalOfBooleanProvider = AbsentOptionalFactory.INSTANCE;
    // Step three adds the crash-on-exception flag and the decorator; the blocking chain repeats
    // these three steps with its own providers.
    this.lightweightListeningScheduledExecutorServiceProvider = bfi.a(new DependencyFactory(internalLightweightListeningScheduledExecutorServiceProvider, crashOnExecutorExceptionOptionalOfBooleanProvider, executorDecoratorProvider, 12, (float[][]) null));
    this.provideBlockingProvider = bfi.a(new ModuleProvider(11));
    // Blocking chain, step one: five providers, using the general rather than the lightweight
    // monitoring configuration.
    this.provideBlockingListeningScheduledExecutorServiceProvider = bfi.a(new ExecutorDependencyFactory(provideBlockingProvider, provideSchedulerProvider, threadMonitoringProvider, optionalOfExecutorCallbacksForMigrationProvider, provideThreadMonitoringConfigurationProvider, 5, (boolean[]) null));
    this.restrictedExecutorReplacementOptionalOfListeningScheduledExecutorServiceProvider2 = AbsentOptionalFactory.INSTANCE;
    this.internalBlockingListeningScheduledExecutorServiceProvider = new PairDependencyFactory(provideBlockingListeningScheduledExecutorServiceProvider, restrictedExecutorReplacementOptionalOfListeningScheduledExecutorServiceProvider2, 9);
  }

  private void initialize6(final ApplicationContextModule applicationContextModuleParam) {
    // Final step of the blocking chain; it shares the crash flag and decorator providers with the
    // lightweight chain.
    this.blockingListeningScheduledExecutorServiceProvider = bfi.a(new DependencyFactory(internalBlockingListeningScheduledExecutorServiceProvider, crashOnExecutorExceptionOptionalOfBooleanProvider, executorDecoratorProvider, 11, (float[][]) null));
    // The cross-process channel factory needs the UI, lightweight and blocking executors, so
    // initialize5 must run before this method.
    this.crossProcessChannelFactoryProvider = new ProviderFactory(provideContextProvider, uiThreadExecutorProvider, lightweightListeningScheduledExecutorServiceProvider, blockingListeningScheduledExecutorServiceProvider, 5, (boolean[]) null);
    this.remoteOptionalOfListOfClientInterceptorProvider = AbsentOptionalFactory.INSTANCE;
    this.nameOfTheServerInThisProcessProvider = new ServiceFactory(provideContextProvider, 8);
    // Idle timeouts derive from the in-process server name provider on the previous line.
    this.idleTimeoutsInSecondsProvider = new PairDependencyFactory(bfm.a, nameOfTheServerInThisProcessProvider, 13);
    // The remote channel factory combines the cross-process factory, the absent interceptor list
    // and the idle timeouts.
    this.remoteChannelFactoryImplProvider = new DependencyFactory(crossProcessChannelFactoryProvider, remoteOptionalOfListOfClientInterceptorProvider, idleTimeoutsInSecondsProvider, 13, (byte[][][]) null);
    this.remoteEndpointsProvider = new PairDependencyFactory(provideContextProvider, remoteChannelFactoryImplProvider, 14);
    // The eSIM provision channel is built from the remote endpoints and context, then feeds the
    // stub on the next line.
    this.esimProvisionServiceOnDeviceChannelProvider = bfi.a(new PairDependencyFactory(remoteEndpointsProvider, provideContextProvider, 4, null));
    this.esimProvisionServiceStubProvider = new SingleDependencyFactory(esimProvisionServiceOnDeviceChannelProvider, 10);
    // The provisioning executor uses the eSIM tracker, the service stub and the extra OTA
    // settings.
    this.provisioningExecutorImplProvider = new DependencyFactory(bindEsimStateTrackerProvider, esimProvisionServiceStubProvider, provideFactoryOtaExtraConfigurationProvider, 8);
    this.bindProvisioningExecutorProvider = bfi.a(provisioningExecutorImplProvider);
    // The coroutine scope is derived from the concurrent executor service and is shared by the
    // eSIM result connection, result executor and manager.
    this.provideConcurrentCoroutineScopeProvider = bfi.a(new SingleDependencyFactory(provideConcurrentExecutorServiceProvider, 11));
    this.reportEsimResultConnectionImplProvider = new DependencyFactory(provideContextProvider, bindHttpEsimRequesterProvider, provideConcurrentCoroutineScopeProvider, 9, (byte[]) null);
    this.bindReportEsimResultConnectionProvider = bfi.a(reportEsimResultConnectionImplProvider);
    // The client log comes from the static ProtoLogConstants.cache.
    this.bindClientLogProvider = bfi.a(ProtoLogConstants.cache);
    // The report-result executor takes eight providers, including Wi-Fi, retry policy, coroutine
    // scope and client log.
    this.reportResultExecutorImplProvider = new ScheduledExecutorFactory(provideContextProvider, bindWifiConnectionProvider, bindReportEsimResultConnectionProvider, bindDownloadErrorHandlerProvider, provideDeviceInfoProvider, provideConcurrentCoroutineScopeProvider, bindEsimStateTrackerProvider, bindClientLogProvider, 1, null);
    this.bindReportResultExecutorProvider = bfi.a(reportResultExecutorImplProvider);
    // The eSIM flow converges here: fourteen providers, among them the activation-code, internet
    // validation, provisioning and report-result executors plus the clock.
    this.esimManagerImplProvider = new EsimManagerImpl(provideContextProvider, bindDownloadActivationCodeExecutorProvider, bindInternetValidationExecutorProvider, bindProvisioningExecutorProvider, bindReportResultExecutorProvider, providePostActionProvider, providesPostActionHandlerProvider, provideDeviceInfoProvider, providerZombiePropertyProvider, provideConcurrentCoroutineScopeProvider, provideClientConfigProvider, bindEsimStateTrackerProvider, provideFactoryOtaExtraConfigurationProvider, clockProvider);
    this.bindEsimManagerProvider = bfi.a(esimManagerImplProvider);
    // Instant shutdown factory built from the post-action handler, state tracker, device info and
    // ZombieProperty; it is not wrapped by bfi.a.
    this.instantShutdownManagerImplProvider = new ProviderFactory(providesPostActionHandlerProvider, bindStateTrackerProvider, provideDeviceInfoProvider, providerZombiePropertyProvider, 2, (char[]) null);
    this.hceClientStateComposerImplProvider = new ExecutorDependencyFactory(provideContextProvider, provideDeviceInfoProvider, bindStateTrackerProvider, providerZombiePropertyProvider, provideClientConfigProvider, 4, (int[]) null);
    this.bindHceClientStateComposerProvider = bfi.a(hceClientStateComposerImplProvider);
    // The APDU parser depends on the wrapped HCE composer from the previous line, along with the
    // diagnosis collector and post-action handler.
    this.apduParserImplProvider = new ExecutorDependencyFactory(provideContextProvider, bindHceClientStateComposerProvider, bindStateTrackerProvider, providesDiagnosisCollectorProvider, providesPostActionHandlerProvider, 3, (short[]) null);
    this.bindApduParserProvider = bfi.a(apduParserImplProvider);
    // The NFC adapter is derived from context and is the sole input of the card emulation factory
    // in initialize7.
    this.provideNfcAdapterProvider = bfi.a(new SingleDependencyFactory(provideContextProvider, 13));
  }

  private void initialize7(final ApplicationContextModule applicationContextModuleParam) {
    // Card emulation is built only from the NFC adapter assigned at the end of initialize6.
    this.cardEmulationWrapperImplProvider = new SingleDependencyFactory(provideNfcAdapterProvider, 12);
    this.bindCardEmulationProvider = bfi.a(cardEmulationWrapperImplProvider);
  }

  @Override
  public void injectFactoryOtaApplication(FactoryOtaApplication application) {
    // Delegates to the private injector, which fills the application's fields.
    injectFactoryOtaApplication2(application);
  }

  @Override
  public void injectNotificationReceiver(NotificationReceiver receiver) {
    injectNotificationReceiver2(receiver);
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // Returns the static set aqo.a directly instead of going through a provider.
    return aqo.a;
  }

  @Override
  public ConfigAutoShutdown getConfigAutoShutdown() {
    // Each accessor here simply calls get() on the matching provider field.
    return provideConfigAutoShutdownProvider.get();
  }

  @Override
  public ZombieProperty getZombieProperty() {
    return providerZombiePropertyProvider.get();
  }

  @Override
  public PowerManagerWrapper getPowerManagerWrapper() {
    return providePowerManagerWrapperProvider.get();
  }

  private FactoryOtaApplication injectFactoryOtaApplication2(FactoryOtaApplication instance) {
    // The exception handler's get() runs the provider chain built in initialize, ending at the
    // diagnosis collector.
    instance.errorHandler = provideGlobalRuntimeExceptionHandlerProvider.get();
    // Returns the instance it was given, so callers see the same object with both fields set.
    instance.fileLoggerConfiguration = providesOtaFileLoggerConfigProvider.get();
    return instance;
  }

  private NotificationReceiver injectNotificationReceiver2(NotificationReceiver instance) {
    // Only the HCE service launcher is written into the receiver.
    instance.hceServiceLauncher = provideHceServiceLauncherProvider.get();
    return instance;
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Child builders receive this component so their providers can read the fields assigned above.
    return new ActivityRetainedComponentBuilderImpl(singletonCImpl);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilderImpl(singletonCImpl);
  }
}
