/*
 * Builds the application-wide Dagger graph for the factory OTA app. The constructor runs seven
 * initialize steps that fill the provider fields. The override methods and the other component
 * classes then read those fields to inject the application, the notification receiver, the
 * activity and the card emulator service. Most bindings follow one pattern: a factory object is
 * built from providers assigned earlier, and a copy of it passed through ScopedProviders.scope is
 * what other factories and injections receive. Child components get this object through the
 * builders and read its package-private fields directly, so the fields form the state shared by
 * every component.
 */
package com.google.android.factoryota;

import android.content.Context;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.PowerExemptionManager;

import com.google.android.factoryota.main.notification.NotificationReceiver;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import unnamed.ConfigListener;
import unnamed.ConfigFetcher;
import unnamed.DownloadController;
import unnamed.Installer;
import unnamed.ApkInstaller;
import unnamed.InstallingExecutor;
import unnamed.InstallingExecutorImpl;
import unnamed.ServiceFactory;
import unnamed.Reporter;
import unnamed.ReporterImpl;
import unnamed.SwitchingProvider;
import unnamed.StateReporter;
import unnamed.StateReporterImpl;
import unnamed.ModuleFactory;
import unnamed.ReportBuilder;
import unnamed.ReportBuilderImpl;
import unnamed.ComponentProviderFactory;
import unnamed.InstallationProcess;
import unnamed.OtaInstallController;
import unnamed.OtaInstallControllerProvider;
import unnamed.Downloader;
import unnamed.HttpDownloader;
import unnamed.HttpClient;
import unnamed.OtaHttpRequester;
import unnamed.ConfigObtainer;
import unnamed.ConfigObtainerImpl;
import unnamed.ResultReporter;
import unnamed.ResultReporterImpl;
import unnamed.WifiConnector;
import unnamed.WifiConnectorImpl;
import unnamed.SwitchingProvider2;
import unnamed.ConfigAutoShutdown;
import unnamed.ExecutorHolder;
import unnamed.UpdateController;
import unnamed.CskuManager;
import unnamed.CskuManagerFactory;
import unnamed.CskuStore;
import unnamed.SystemPropertyCskuStore;
import unnamed.CskuDownloader;
import unnamed.CskuReporting;
import unnamed.CskuReporter;
import unnamed.ServiceFactory2;
import unnamed.ReportingStatsSink;
import unnamed.CskuBootStateHandler;
import unnamed.OtaHttpRequester2;
import unnamed.ClientConfigFetcher;
import unnamed.ErrorReporter;
import unnamed.ErrorReporterImpl;
import unnamed.OtaConstants;
import unnamed.DiagnosisPackageUploader;
import unnamed.UploadConnectorImpl;
import unnamed.EsimProvisioner;
import unnamed.ProvisioningFlowFactory;
import unnamed.ProvisioningListener;
import unnamed.DownloadActivationCodeExecutor;
import unnamed.NetworkValidator;
import unnamed.InternetValidator;
import unnamed.EsimExecutor;
import unnamed.ProvisioningExecutorImpl;
import unnamed.ResultReporter2;
import unnamed.ReportResultExecutor;
import unnamed.EsimStateSink;
import unnamed.EsimStateReporter;
import unnamed.EsimHttpClient;
import unnamed.EsimConfigObtainer;
import unnamed.ConnectionRetrier;
import unnamed.ApplyHelper;
import unnamed.EsimConstants;
import unnamed.Limits;
import unnamed.OtaUtils;
import unnamed.GlobalExceptionHandler;
import unnamed.ModuleFactory2;
import unnamed.HceServiceStarter;
import unnamed.HexDecoder;
import unnamed.ApduShutdownHandler;
import unnamed.CardEmulationHolder;
import unnamed.DeviceInfoSource;
import unnamed.DeviceInfoProvider;
import unnamed.DeviceConfig;
import unnamed.DeviceConfigImpl;
import unnamed.FactoryOtaConfiguration;
import unnamed.FactoryOtaWifiConfig;
import unnamed.ProcessTypeProvider;
import unnamed.ProcessTypeResolver;
import unnamed.ActionController;
import unnamed.NfcPostActionHandler;
import unnamed.NfcPostActionHandlerProvider;
import unnamed.PostActionPolicy;
import unnamed.NfcPostActionPolicy;
import unnamed.PowerControl;
import unnamed.CommonUtils;
import unnamed.Schedulers;
import unnamed.FactoryOtaControl;
import unnamed.OtaStateController;
import unnamed.OtaStateControllerImpl;
import unnamed.WifiAdapter;
import unnamed.ClientLogReporter;
import unnamed.ClientLogConstants;
import unnamed.OtaStateStoreImpl;
import unnamed.OtaStateStore;
import unnamed.BootTimeSource;
import unnamed.BootTimeSourceImpl;
import unnamed.WifiMediatorSettings;
import unnamed.SettingsWifiMediatorSettings;
import unnamed.ProviderFactory;
import unnamed.WifiMediatorController;
import unnamed.WifiMediatorControllerImpl;
import unnamed.Clock;
import unnamed.ClockSources;
import unnamed.LightweightExecutorFactory;
import unnamed.ExecutorCallbacks;
import unnamed.ResultHolder;
import unnamed.InternalExecutorDecorator;
import unnamed.UiThreadHandlerMode;
import unnamed.FixedThreadPool;
import unnamed.ThreadMonitoring;
import unnamed.ThreadMonitoringConfiguration;
import unnamed.FixedThreadPoolSets;
import unnamed.ThreadPoolFactory;
import unnamed.ThreadPoolStatsTrackerManager;
import unnamed.ThreadStrictModeInterceptor;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import unnamed.FilePair;
import unnamed.DiagnosisCollectorApi;
import io.grpc.Channel;
import io.grpc.ClientInterceptor;
import kotlinx.coroutines.CoroutineScope;
import unnamed.ChannelProvider;
import unnamed.ActivityRetainedComponentBuilderImpl;
import unnamed.FalseValueSupplier;
import unnamed.ServiceComponentBuilderImpl;
import unnamed.SharedProviders;
import unnamed.ProvisioningStateStore;
import unnamed.ProvisioningStateStoreImpl;
import unnamed.RetryPolicy;
import unnamed.ErrorRetryPolicy;
import unnamed.HandlerProviderHolder;
import unnamed.SwitchingProvider3;
import unnamed.StoredFileManager;
import unnamed.WorkerPoolHolder;
import unnamed.ApkStep;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import dagger.internal.MapFactory;
import unnamed.ScopedProviders;
import unnamed.DependencyProvider;
import unnamed.InstanceProviders;

public final class DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl
        extends FactoryOtaApplication_HiltComponents$SingletonC {
    /**
     * Package-private and non-final: Java allows a final field to be set only in a constructor or
     * initializer, not in the private initialize methods, and ActivityCImpl, ScreenCImpl,
     * ServiceCImpl and ViewModelCImpl read these fields through their componentImpl reference.
     * Pairs such as deviceConfigurationImplProvider and bindDeviceConfigurationProvider hold a
     * bare factory and its scope-wrapped form; consumers are given the wrapped form. A few fields,
     * such as chargeManagerFactoryImplProvider, have no type argument.
     */
    DependencyProvider<ApduShutdownHandler> apduParserImplProvider;
    DependencyProvider<StateReporterImpl> appUpdateStateTrackerImplProvider;
    DependencyProvider<HexDecoder> bindApduParserProvider;
    DependencyProvider<StoredFileManager> bindApkProvider;
    DependencyProvider<StateReporter> bindAppUpdateStateTrackerProvider;
    DependencyProvider<CardEmulationHolder> bindCardEmulationProvider;
    DependencyProvider<ClientLogReporter> bindClientLogProvider;
    DependencyProvider<ApkStep> bindConfigExecutorProvider;
    DependencyProvider<CskuStore> bindCskuExecutorProvider;
    DependencyProvider<UpdateController> bindCskuManagerProvider;
    DependencyProvider<ReportingStatsSink> bindCskuStateTrackerProvider;
    DependencyProvider<DeviceConfig> bindDeviceConfigurationProvider;
    DependencyProvider<ProvisioningListener> bindDownloadActivationCodeExecutorProvider;
    DependencyProvider<Downloader> bindDownloadConnectionProvider;
    DependencyProvider<RetryPolicy> bindDownloadErrorHandlerProvider;
    DependencyProvider<ConfigFetcher> bindDownloadExecutorProvider;
    DependencyProvider<EsimProvisioner> bindEsimManagerProvider;
    DependencyProvider<EsimStateSink> bindEsimStateTrackerProvider;
    DependencyProvider<DeviceInfoSource> bindHceClientStateComposerProvider;
    DependencyProvider<HttpClient> bindHttpCskuRequesterProvider;
    DependencyProvider<EsimHttpClient> bindHttpEsimRequesterProvider;
    DependencyProvider<InstallationProcess> bindInstallerManagerProvider;
    DependencyProvider<Installer> bindInstallerProvider;
    DependencyProvider<InstallingExecutor> bindInstallingExecutorProvider;
    DependencyProvider<NetworkValidator> bindInternetValidationExecutorProvider;
    DependencyProvider<ConfigObtainer> bindObtainConfigConnectionProvider;
    /**
     * Shares the ConfigObtainer type with bindObtainConfigConnectionProvider but is filled from
     * obtainEsimConfigConnectionImplProvider, so the two fields hold different bindings and cannot
     * stand in for each other.
     */
    DependencyProvider<ConfigObtainer> bindObtainConfigConnectionProvider2;
    DependencyProvider<ConfigObtainer> bindObtainCskuRouteInfoProvider;
    /**
     * Filled from the scope-wrapped downloadCskuExecutorImplProvider (a CskuDownloader), not from
     * the route-info factory; this is the one CskuManagerFactory receives.
     */
    DependencyProvider<ConfigFetcher> bindObtainCskuRouteInfoProvider2;
    DependencyProvider<ProcessTypeProvider> bindOtaProcessTypeIndicatorProvider;
    DependencyProvider<ReportBuilder> bindPackageCollectorProvider;
    DependencyProvider<EsimExecutor> bindProvisioningExecutorProvider;
    DependencyProvider<ResultReporter> bindReportConnectionProvider;
    DependencyProvider<ErrorReporter> bindReportCskuErrorConnectionProvider;
    DependencyProvider<CskuReporting> bindReportCskuErrorExecutorProvider;
    DependencyProvider<ConnectionRetrier> bindReportEsimResultConnectionProvider;
    DependencyProvider<ResultReporter2> bindReportResultExecutorProvider;
    DependencyProvider<Reporter> bindReportToServerExecutorProvider;
    DependencyProvider<HttpClient> bindRequesterProvider;
    /**
     * bindStateTrackerProvider is the OtaStateStore wrapped from propertyStateTrackerImplProvider;
     * bindStateTrackerProvider2 is a separate OtaStateController built on top of it.
     */
    DependencyProvider<OtaStateStore> bindStateTrackerProvider;
    DependencyProvider<OtaStateController> bindStateTrackerProvider2;
    DependencyProvider<BootTimeSource> bindTrackerTimerProvider;
    DependencyProvider<WifiMediatorSettings> bindWearWifiMediatorProvider;
    DependencyProvider<WifiMediatorController> bindWearWifiMediatorProvider2;
    DependencyProvider<WifiConnector> bindWifiConnectionProvider;
    DependencyProvider<WifiAdapter> bindWifiManagerWrapperProvider;
    DependencyProvider<ListeningScheduledExecutorService> blockingListeningScheduledExecutorServiceProvider;
    DependencyProvider<CardEmulationHolder> cardEmulationWrapperImplProvider;
    DependencyProvider chargeManagerFactoryImplProvider;
    DependencyProvider<Clock> clockProvider;
    DependencyProvider<ConfigListener> configExecutorImplProvider;
    DependencyProvider<ProvisioningStateStoreImpl> configImplProvider;
    DependencyProvider<ErrorRetryPolicy> connectionErrorHandlerImplProvider;
    DependencyProvider<Optional<Boolean>> crashOnExecutorExceptionOptionalOfBooleanProvider;
    DependencyProvider crossProcessChannelFactoryProvider;
    DependencyProvider<SystemPropertyCskuStore> cskuExecutorImplProvider;
    DependencyProvider<CskuManager> cskuManagerImplProvider;
    DependencyProvider<CskuBootStateHandler> cskuStateTrackerImplProvider;
    DependencyProvider<DeviceConfigImpl> deviceConfigurationImplProvider;
    DependencyProvider<DiagnosisPackageUploader> diagnosisUploaderImplProvider;
    DependencyProvider<DownloadActivationCodeExecutor> downloadActivationCodeExecutorImplProvider;
    DependencyProvider<HttpDownloader> downloadConnectionImplProvider;
    DependencyProvider<CskuDownloader> downloadCskuExecutorImplProvider;
    DependencyProvider<DownloadController> downloadExecutorImplProvider;
    DependencyProvider<EsimProvisioner> esimManagerImplProvider;
    DependencyProvider<Channel> esimProvisionServiceOnDeviceChannelProvider;
    DependencyProvider<ChannelProvider> esimProvisionServiceStubProvider;
    DependencyProvider<EsimStateReporter> esimStateTrackerImplProvider;
    DependencyProvider<ResultHolder> executorDecoratorProvider;
    DependencyProvider<DeviceInfoProvider> hceClientStateComposerImplProvider;
    DependencyProvider heartbeatSenderProvider;
    DependencyProvider<OtaHttpRequester2> httpCskuRequesterImplProvider;
    DependencyProvider<EsimHttpClient> httpEsimRequesterImplProvider;
    DependencyProvider<OtaHttpRequester> httpRequesterImplProvider;
    DependencyProvider<Optional<Long>> idleTimeoutsInSecondsProvider;
    DependencyProvider<ReportBuilderImpl> installationProtoCreatorImplProvider;
    DependencyProvider<ApkInstaller> installerImplProvider;
    DependencyProvider<InstallingExecutorImpl> installingExecutorImplProvider;
    DependencyProvider<OtaInstallController> installingManagerImplProvider;
    DependencyProvider instantShutdownManagerImplProvider;
    DependencyProvider<ListeningScheduledExecutorService> internalBlockingListeningScheduledExecutorServiceProvider;
    DependencyProvider<ListeningScheduledExecutorService> internalLightweightListeningScheduledExecutorServiceProvider;
    DependencyProvider<InternetValidator> internetValidationExecutorImplProvider;
    DependencyProvider<ListeningScheduledExecutorService> lightweightListeningScheduledExecutorServiceProvider;
    DependencyProvider<String> nameOfTheServerInThisProcessProvider;
    DependencyProvider<NfcPostActionHandler> nfcPostActionHandlerImplProvider;
    DependencyProvider<NfcPostActionPolicy> nfcPostActionProviderImplProvider;
    DependencyProvider<ConfigObtainerImpl> obtainConfigConnectionImplProvider;
    DependencyProvider<ClientConfigFetcher> obtainCskuRouteInfoImplProvider;
    DependencyProvider<EsimConfigObtainer> obtainEsimConfigConnectionImplProvider;
    DependencyProvider<Optional<ExecutorCallbacks>> optionalOfExecutorCallbacksForMigrationProvider;
    DependencyProvider<Optional<InternalExecutorDecorator>> optionalOfInternalExecutorDecoratorProvider;
    DependencyProvider optionalOfThreadMonitoringAlertModeProvider;
    DependencyProvider<Optional<ThreadStrictModeInterceptor>> optionalOfThreadStrictModeInterceptorProvider;
    DependencyProvider<OtaStateControllerImpl> otaPackageUpdateStateTrackerImplProvider;
    DependencyProvider<ProcessTypeResolver> otaProcessTypeIndicatorImplProvider;
    DependencyProvider<OtaStateStoreImpl> propertyStateTrackerImplProvider;
    DependencyProvider<java.util.Set<FixedThreadPool>> provideAllFixedThreadPoolsProvider;
    DependencyProvider<ListeningScheduledExecutorService> provideBlockingListeningScheduledExecutorServiceProvider;
    DependencyProvider<ThreadPoolFactory> provideBlockingProvider;
    DependencyProvider<ProvisioningStateStore> provideClientConfigProvider;
    DependencyProvider<CoroutineScope> provideConcurrentCoroutineScopeProvider;
    DependencyProvider<ExecutorService> provideConcurrentExecutorServiceProvider;
    DependencyProvider<ConfigAutoShutdown> provideConfigAutoShutdownProvider;
    DependencyProvider<ConnectivityManager> provideConnectivityManagerProvider;
    DependencyProvider<Context> provideContextProvider;
    DependencyProvider<DeviceInfoProvider> provideDeviceInfoProvider;
    DependencyProvider<FactoryOtaConfiguration> provideFactoryOtaExtraConfigurationProvider;
    DependencyProvider<FactoryOtaWifiConfig> provideFactoryOtaWifiConfigurationProvider;
    DependencyProvider<GlobalExceptionHandler> provideGlobalRuntimeExceptionHandlerProvider;
    DependencyProvider<Handler> provideHandlerProvider;
    DependencyProvider<HceServiceStarter> provideHceServiceLauncherProvider;
    DependencyProvider<ListeningScheduledExecutorService> provideLightweightListeningScheduledExecutorServiceProvider;
    DependencyProvider<ThreadPoolFactory> provideLightweightProvider;
    DependencyProvider<ThreadMonitoringConfiguration> provideLightweightThreadMonitoringConfigurationProvider;
    DependencyProvider<ListeningExecutorService> provideListeningExecutorServiceProvider;
    DependencyProvider<NfcAdapter> provideNfcAdapterProvider;
    DependencyProvider<PostActionPolicy> providePostActionProvider;
    DependencyProvider<PowerExemptionManager> providePowerExemptionManagerProvider;
    DependencyProvider<PowerControl> providePowerManagerWrapperProvider;
    DependencyProvider<ListeningScheduledExecutorService> provideSchedulerProvider;
    DependencyProvider<ThreadMonitoringConfiguration> provideThreadMonitoringConfigurationProvider;
    DependencyProvider<Handler> provideUiThreadHandlerProvider;
    DependencyProvider<FactoryOtaControl> providerZombiePropertyProvider;
    DependencyProvider<CommonUtils> providerZombiePropertyProvider2;
    DependencyProvider<DiagnosisCollectorApi> providesDiagnosisCollectorProvider;
    DependencyProvider<OtaUtils> providesOtaFileLoggerConfigProvider;
    DependencyProvider<ActionController> providesPostActionHandlerProvider;
    DependencyProvider<ProvisioningExecutorImpl> provisioningExecutorImplProvider;
    DependencyProvider remoteChannelFactoryImplProvider;
    DependencyProvider<FilePair> remoteEndpointsProvider;
    DependencyProvider<Optional<List<ClientInterceptor>>> remoteOptionalOfListOfClientInterceptorProvider;
    DependencyProvider<ResultReporterImpl> reportConnectionImplProvider;
    DependencyProvider<ErrorReporterImpl> reportCskuErrorConnectionImplProvider;
    DependencyProvider<CskuReporter> reportCskuErrorExecutorImplProvider;
    DependencyProvider<ApplyHelper> reportEsimResultConnectionImplProvider;
    DependencyProvider<ReportResultExecutor> reportResultExecutorImplProvider;
    DependencyProvider<ReporterImpl> reportToServerExecutorImplProvider;
    DependencyProvider<Optional<ListeningScheduledExecutorService>> restrictedExecutorReplacementOptionalOfListeningScheduledExecutorServiceProvider;
    DependencyProvider<Optional<ListeningScheduledExecutorService>> restrictedExecutorReplacementOptionalOfListeningScheduledExecutorServiceProvider2;
    DependencyProvider<SettingsWifiMediatorSettings> settingsGlobalProviderImplProvider;
    DependencyProvider strictModeThreadFactoryProvider;
    DependencyProvider<ThreadMonitoring> threadMonitoringProvider;
    DependencyProvider<Optional<Boolean>> threadMonitoringShouldLogRunnableToStringOptionalOfBooleanProvider;
    DependencyProvider<Optional<Boolean>> threadPoolStatsFlagOptionalOfBooleanProvider;
    DependencyProvider<ThreadPoolStatsTrackerManager> threadPoolStatsTrackerManagerProvider;
    DependencyProvider<BootTimeSourceImpl> trackerTimerImplProvider;
    DependencyProvider uiThreadExecutorProvider;
    DependencyProvider<Optional<UiThreadHandlerMode>> uiThreadHandlerOptionalOfUiThreadHandlerModeProvider;
    DependencyProvider<UploadConnectorImpl> uploadDiagnosisConnectionFactoryImplProvider;
    DependencyProvider<WifiMediatorControllerImpl> wearWifiMediatorImplProvider;
    DependencyProvider<WifiConnectorImpl> wifiConnectionImplProvider;
    /**
     * Self reference handed to ActivityRetainedComponentBuilderImpl and
     * ServiceComponentBuilderImpl, so each child component can read the provider fields above.
     */
    private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl = this;

    public DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl(
            ApplicationContextModule applicationContextModuleParam) {
        // The seven steps must run in this order. Each step reads fields that earlier steps
        // assigned, and a field's current value is copied into a factory's constructor, so passing
        // a field before it is set leaves that factory holding null instead of a provider. For
        // example, initialize2 opens by wrapping propertyStateTrackerImplProvider, which
        // initialize assigns only in its last statement. Only initialize reads
        // applicationContextModuleParam; the other steps receive it but do not use it.
        initialize(applicationContextModuleParam);
        initialize2(applicationContextModuleParam);
        initialize3(applicationContextModuleParam);
        initialize4(applicationContextModuleParam);
        initialize5(applicationContextModuleParam);
        initialize6(applicationContextModuleParam);
        initialize7(applicationContextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
        // The bound method reference evaluates
        // ApplicationContextModule_ProvideContextFactory.create once, at this point, and adapts
        // that factory's get to DependencyProvider. Each later get() therefore calls into the same
        // factory object. Almost every binding below depends on this field directly or indirectly,
        // so it has to come first.
        this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam)::get;
        // The same ModuleFactory class is constructed again below with other integers and other
        // dependencies, and the results fill fields of unrelated types: FactoryOtaControl,
        // PowerControl, WifiAdapter, ProvisioningStateStoreImpl and more. The integer argument is
        // the only thing that tells two context-only ModuleFactory bindings apart.
        this.deviceConfigurationImplProvider = new ModuleFactory(provideContextProvider, 16);
        this.bindDeviceConfigurationProvider = ScopedProviders.scope((deviceConfigurationImplProvider));
        // Needs bindDeviceConfigurationProvider from the line above. The device info provider
        // built here is then passed to the exception handler, the three HTTP requesters, most
        // executors and managers, and the HCE state composer in later steps.
        this.provideDeviceInfoProvider = ScopedProviders.scope(new SwitchingProvider2(provideContextProvider, bindDeviceConfigurationProvider, 1));
        this.providerZombiePropertyProvider = ScopedProviders.scope(new ModuleFactory(provideContextProvider, 4));
        this.providePowerManagerWrapperProvider = ScopedProviders.scope(new ModuleFactory(provideContextProvider, 3));
        // This binding, and those for OtaConstants.retryPolicy, ExecutorHolder.executor,
        // HandlerProviderHolder.handlerProvider, Schedulers.SCHEDULER,
        // WorkerPoolHolder.DEFAULT_POOL, EsimConstants.SHARED, FixedThreadPoolSets.INSTANCE and
        // ClientLogConstants.CACHE, wrap a static object held by another class rather than a
        // factory built from the providers here.
        this.providesOtaFileLoggerConfigProvider = ScopedProviders.scope(Limits.limiter);
        this.bindWifiManagerWrapperProvider = ScopedProviders.scope(new ModuleFactory(provideContextProvider, 5));
        // The Wi-Fi connection depends on the WifiAdapter provider from the line above. Its
        // wrapped form feeds the diagnosis uploader, the charge manager, the download and report
        // executors, both CSKU executors, the activation-code executor and the eSIM report-result
        // executor.
        this.wifiConnectionImplProvider = new SwitchingProvider2(provideContextProvider, bindWifiManagerWrapperProvider, 0);
        this.bindWifiConnectionProvider = ScopedProviders.scope((wifiConnectionImplProvider));
        // This factory and the diagnosis uploader on the next line stay unwrapped; they reach
        // consumers only through providesDiagnosisCollectorProvider.
        this.uploadDiagnosisConnectionFactoryImplProvider = new ModuleFactory(provideContextProvider, 7);
        // The trailing null arguments only pick the constructor overload.
        this.diagnosisUploaderImplProvider = new SwitchingProvider2(bindWifiConnectionProvider, uploadDiagnosisConnectionFactoryImplProvider, 3, null);
        this.provideListeningExecutorServiceProvider = ScopedProviders.scope(OtaConstants.retryPolicy);
        // The diagnosis collector joins the context, the logger config, the uploader and the
        // listening executor. It is then handed to the global exception handler, the NFC
        // post-action handler, the APDU parser and FactoryOtaActivity, so this line must come
        // before all four.
        this.providesDiagnosisCollectorProvider = ScopedProviders.scope(new ModuleFactory2(provideContextProvider, providesOtaFileLoggerConfigProvider, diagnosisUploaderImplProvider, provideListeningExecutorServiceProvider, 1, (byte[]) null));
        // Built from four scope-wrapped providers; injectFactoryOtaApplication2 reads it to set
        // the application's globalExceptionHandler.
        this.provideGlobalRuntimeExceptionHandlerProvider = ScopedProviders.scope(new ModuleFactory2(provideDeviceInfoProvider, providerZombiePropertyProvider, providePowerManagerWrapperProvider, providesDiagnosisCollectorProvider, 0));
        this.providePowerExemptionManagerProvider = ScopedProviders.scope(new ModuleFactory(provideContextProvider, 14));
        // Depends on the PowerExemptionManager provider from the line above. NotificationReceiver
        // receives it, and so does FactoryOtaActivity through both ActivityCImpl and ScreenCImpl.
        this.provideHceServiceLauncherProvider = ScopedProviders.scope(new SwitchingProvider2(provideContextProvider, providePowerExemptionManagerProvider, 6));
        this.provideConfigAutoShutdownProvider = ScopedProviders.scope(ExecutorHolder.executor);
        this.provideHandlerProvider = ScopedProviders.scope(HandlerProviderHolder.handlerProvider);
        this.providerZombiePropertyProvider2 = ScopedProviders.scope(Schedulers.SCHEDULER);
        // SwitchingProvider3 is built from an integer alone, with no dependencies; the download
        // error handler and both thread pool factories are made the same way.
        this.trackerTimerImplProvider = new SwitchingProvider3(9);
        this.bindTrackerTimerProvider = ScopedProviders.scope((trackerTimerImplProvider));
        this.configImplProvider = new ModuleFactory(provideContextProvider, 1);
        this.provideClientConfigProvider = ScopedProviders.scope((configImplProvider));
        // Last statement of this step. It is wrapped as bindStateTrackerProvider at the start of
        // initialize2, and that state store feeds the three HTTP requesters, the report builder,
        // the update, OTA, CSKU and eSIM state trackers, the charge and shutdown managers and both
        // HCE factories.
        this.propertyStateTrackerImplProvider = new ComponentProviderFactory(providerZombiePropertyProvider2, bindTrackerTimerProvider, provideClientConfigProvider, 10, (byte[]) null);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
        this.bindStateTrackerProvider = ScopedProviders.scope((propertyStateTrackerImplProvider));
        // The three HTTP requester factories (this one, httpCskuRequesterImplProvider and
        // httpEsimRequesterImplProvider) all take the state store, so each of them needs
        // bindStateTrackerProvider to be set first.
        this.httpRequesterImplProvider = new ComponentProviderFactory(provideContextProvider, provideDeviceInfoProvider, bindStateTrackerProvider, 3, (char[]) null);
        this.bindRequesterProvider = ScopedProviders.scope((httpRequesterImplProvider));
        this.nfcPostActionProviderImplProvider = new ModuleFactory(provideContextProvider, 20);
        this.providePostActionProvider = ScopedProviders.scope((nfcPostActionProviderImplProvider));
        this.heartbeatSenderProvider = new ProviderFactory(provideContextProvider, 1);
        // The heartbeat sender feeds the charge manager, which feeds the NFC post-action handler.
        // chargeManagerFactoryImplProvider stays unwrapped and is also handed, as it is, to
        // ModeManagerFactory in ViewModelCImpl.
        this.chargeManagerFactoryImplProvider = new ModuleFactory2(provideContextProvider, bindStateTrackerProvider, heartbeatSenderProvider, bindWifiConnectionProvider, 3, (short[]) null);
        // Its wrapped form, providesPostActionHandlerProvider, is passed to the config and
        // download connections, the install and CSKU managers, the eSIM manager, the shutdown
        // manager, the APDU parser and ModeManagerFactory.
        this.nfcPostActionHandlerImplProvider = new NfcPostActionHandlerProvider(provideContextProvider, providePostActionProvider, providerZombiePropertyProvider, providePowerManagerWrapperProvider, providesDiagnosisCollectorProvider, chargeManagerFactoryImplProvider);
        this.providesPostActionHandlerProvider = ScopedProviders.scope((nfcPostActionHandlerImplProvider));
        // The same ComponentProviderFactory class with the same three dependencies is built here
        // and two lines down. Only the integer differs (4 here, 2 there), and the two fill
        // ConfigObtainerImpl and HttpDownloader fields respectively.
        this.obtainConfigConnectionImplProvider = new ComponentProviderFactory(provideContextProvider, bindRequesterProvider, providesPostActionHandlerProvider, 4, (char[]) null);
        this.bindObtainConfigConnectionProvider = ScopedProviders.scope((obtainConfigConnectionImplProvider));
        this.downloadConnectionImplProvider = new ComponentProviderFactory(provideContextProvider, bindRequesterProvider, providesPostActionHandlerProvider, 2, (char[]) null);
        this.bindDownloadConnectionProvider = ScopedProviders.scope((downloadConnectionImplProvider));
        this.connectionErrorHandlerImplProvider = new SwitchingProvider3(1);
        this.bindDownloadErrorHandlerProvider = ScopedProviders.scope((connectionErrorHandlerImplProvider));
        this.installationProtoCreatorImplProvider = new ComponentProviderFactory(provideContextProvider, provideClientConfigProvider, bindStateTrackerProvider, 0);
        this.bindPackageCollectorProvider = ScopedProviders.scope((installationProtoCreatorImplProvider));
        this.appUpdateStateTrackerImplProvider = new ModuleFactory(bindStateTrackerProvider, 0);
        this.bindAppUpdateStateTrackerProvider = ScopedProviders.scope((appUpdateStateTrackerImplProvider));
        // The download executor takes nine providers, all assigned in initialize or earlier in
        // this step. reportToServerExecutorImplProvider in initialize3 uses the same
        // SwitchingProvider class with nearly the same list. It has bindReportConnectionProvider
        // and provideClientConfigProvider where this one has the config and download connections,
        // and it has no trailing null.
        this.downloadExecutorImplProvider = new SwitchingProvider(provideContextProvider, provideHandlerProvider, provideDeviceInfoProvider, bindWifiConnectionProvider, bindObtainConfigConnectionProvider, bindDownloadConnectionProvider, bindDownloadErrorHandlerProvider, bindPackageCollectorProvider, bindAppUpdateStateTrackerProvider, 1, null);
        this.bindDownloadExecutorProvider = ScopedProviders.scope((downloadExecutorImplProvider));
        this.bindApkProvider = ScopedProviders.scope(WorkerPoolHolder.DEFAULT_POOL);
        // Wraps EsimConstants.SHARED. It feeds the installer, the config executor, the
        // activation-code executor, the coroutine scope, ModeManagerFactory and
        // FactoryOtaActivity's executor field.
        this.provideConcurrentExecutorServiceProvider = ScopedProviders.scope(EsimConstants.SHARED);
        this.installerImplProvider = new ComponentProviderFactory(provideContextProvider, provideHandlerProvider, provideConcurrentExecutorServiceProvider, 1, (byte[]) null);
        this.bindInstallerProvider = ScopedProviders.scope((installerImplProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
        // ServiceFactory, like ModuleFactory, is reused with different integers and argument
        // counts for unrelated types: InstallingExecutorImpl here, then a ConfigListener, an
        // EsimHttpClient, the blocking executor service, a DeviceInfoProvider and the APDU
        // handler.
        this.installingExecutorImplProvider = new ServiceFactory(bindPackageCollectorProvider, bindApkProvider, bindInstallerProvider, provideHandlerProvider, bindAppUpdateStateTrackerProvider, 0);
        this.bindInstallingExecutorProvider = ScopedProviders.scope((installingExecutorImplProvider));
        this.configExecutorImplProvider = new ServiceFactory(provideContextProvider, provideHandlerProvider, provideClientConfigProvider, bindAppUpdateStateTrackerProvider, provideConcurrentExecutorServiceProvider, 1, (byte[]) null);
        this.bindConfigExecutorProvider = ScopedProviders.scope((configExecutorImplProvider));
        this.reportConnectionImplProvider = new ModuleFactory(bindRequesterProvider, 2);
        this.bindReportConnectionProvider = ScopedProviders.scope((reportConnectionImplProvider));
        this.reportToServerExecutorImplProvider = new SwitchingProvider(provideContextProvider, provideHandlerProvider, provideDeviceInfoProvider, bindWifiConnectionProvider, bindReportConnectionProvider, bindDownloadErrorHandlerProvider, bindPackageCollectorProvider, provideClientConfigProvider, bindAppUpdateStateTrackerProvider, 0);
        this.bindReportToServerExecutorProvider = ScopedProviders.scope((reportToServerExecutorImplProvider));
        this.settingsGlobalProviderImplProvider = new ProviderFactory(provideContextProvider, 0);
        this.bindWearWifiMediatorProvider = ScopedProviders.scope((settingsGlobalProviderImplProvider));
        this.wearWifiMediatorImplProvider = new SwitchingProvider2(provideContextProvider, bindWearWifiMediatorProvider, 8);
        this.bindWearWifiMediatorProvider2 = ScopedProviders.scope((wearWifiMediatorImplProvider));
        // Collects the download, installing, config and report executors built above, plus
        // bindWearWifiMediatorProvider2 from the line before. It is exposed only through
        // bindInstallerManagerProvider, which ModeManagerFactory consumes.
        this.installingManagerImplProvider = new OtaInstallControllerProvider(provideContextProvider, provideHandlerProvider, providerZombiePropertyProvider, provideDeviceInfoProvider, bindDownloadExecutorProvider, bindInstallingExecutorProvider, bindConfigExecutorProvider, bindReportToServerExecutorProvider, provideClientConfigProvider, providesPostActionHandlerProvider, bindWearWifiMediatorProvider2);
        this.bindInstallerManagerProvider = ScopedProviders.scope((installingManagerImplProvider));
        this.otaProcessTypeIndicatorImplProvider = new ModuleFactory(providerZombiePropertyProvider, 19);
        this.bindOtaProcessTypeIndicatorProvider = ScopedProviders.scope((otaProcessTypeIndicatorImplProvider));
        // Same SwitchingProvider2 dependencies, the process type indicator and the state store,
        // are used here with 7 and two lines down with 2. They yield the OTA state controller and
        // the CSKU boot-state handler, so the indicator from the line above must exist first.
        this.otaPackageUpdateStateTrackerImplProvider = new SwitchingProvider2(bindOtaProcessTypeIndicatorProvider, bindStateTrackerProvider, 7);
        this.bindStateTrackerProvider2 = ScopedProviders.scope((otaPackageUpdateStateTrackerImplProvider));
        this.cskuStateTrackerImplProvider = new SwitchingProvider2(bindOtaProcessTypeIndicatorProvider, bindStateTrackerProvider, 2);
        this.bindCskuStateTrackerProvider = ScopedProviders.scope((cskuStateTrackerImplProvider));
        // The CSKU chain runs in this order: store, HTTP requester and route-info obtainer here,
        // then the downloader and the error reporter in initialize4, and finally
        // cskuManagerImplProvider, which needs all of them.
        this.cskuExecutorImplProvider = new ComponentProviderFactory(providerZombiePropertyProvider, providerZombiePropertyProvider2, bindCskuStateTrackerProvider, 5, (boolean[]) null);
        this.bindCskuExecutorProvider = ScopedProviders.scope((cskuExecutorImplProvider));
        this.httpCskuRequesterImplProvider = new ComponentProviderFactory(provideContextProvider, provideDeviceInfoProvider, bindStateTrackerProvider, 6, (char[]) null);
        this.bindHttpCskuRequesterProvider = ScopedProviders.scope((httpCskuRequesterImplProvider));
        this.obtainCskuRouteInfoImplProvider = new ComponentProviderFactory(provideContextProvider, bindCskuExecutorProvider, bindHttpCskuRequesterProvider, 7, (char[]) null);
    }

    @SuppressWarnings("unchecked")
    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
        // Wraps obtainCskuRouteInfoImplProvider, the last field assigned in initialize3; running
        // this line before that step would wrap null.
        this.bindObtainCskuRouteInfoProvider = ScopedProviders.scope((obtainCskuRouteInfoImplProvider));
        this.downloadCskuExecutorImplProvider = new ServiceFactory2(provideContextProvider, provideHandlerProvider, provideDeviceInfoProvider, bindWifiConnectionProvider, bindCskuStateTrackerProvider, bindObtainCskuRouteInfoProvider, bindDownloadErrorHandlerProvider, 1, (byte[]) null);
        this.bindObtainCskuRouteInfoProvider2 = ScopedProviders.scope((downloadCskuExecutorImplProvider));
        this.reportCskuErrorConnectionImplProvider = new ModuleFactory(bindHttpCskuRequesterProvider, 6);
        this.bindReportCskuErrorConnectionProvider = ScopedProviders.scope((reportCskuErrorConnectionImplProvider));
        this.reportCskuErrorExecutorImplProvider = new ServiceFactory2(provideContextProvider, provideHandlerProvider, provideDeviceInfoProvider, bindWifiConnectionProvider, bindReportCskuErrorConnectionProvider, bindDownloadErrorHandlerProvider, bindCskuStateTrackerProvider, 0);
        this.bindReportCskuErrorExecutorProvider = ScopedProviders.scope((reportCskuErrorExecutorImplProvider));
        // Takes ten providers assigned across initialize through initialize4, including the CSKU
        // downloader, the error executor and the store; it is exposed as bindCskuManagerProvider
        // for ModeManagerFactory.
        this.cskuManagerImplProvider = new CskuManagerFactory(provideContextProvider, providePowerManagerWrapperProvider, provideHandlerProvider, providerZombiePropertyProvider, provideDeviceInfoProvider, bindObtainCskuRouteInfoProvider2, providesPostActionHandlerProvider, bindWearWifiMediatorProvider2, bindReportCskuErrorExecutorProvider, bindCskuExecutorProvider);
        this.bindCskuManagerProvider = ScopedProviders.scope((cskuManagerImplProvider));
        // The extra configuration here and the Wi-Fi configuration on the next line both feed the
        // eSIM HTTP requester; the extra configuration also reaches the provisioning executor and
        // the eSIM manager.
        this.provideFactoryOtaExtraConfigurationProvider = ScopedProviders.scope(new ModuleFactory(provideContextProvider, 17));
        this.provideFactoryOtaWifiConfigurationProvider = ScopedProviders.scope(new ModuleFactory(provideContextProvider, 18));
        this.httpEsimRequesterImplProvider = new ServiceFactory(provideContextProvider, provideDeviceInfoProvider, provideFactoryOtaExtraConfigurationProvider, provideFactoryOtaWifiConfigurationProvider, bindStateTrackerProvider, 2, (char[]) null);
        this.bindHttpEsimRequesterProvider = ScopedProviders.scope((httpEsimRequesterImplProvider));
        this.obtainEsimConfigConnectionImplProvider = new SwitchingProvider2(provideContextProvider, bindHttpEsimRequesterProvider, 5);
        this.bindObtainConfigConnectionProvider2 = ScopedProviders.scope((obtainEsimConfigConnectionImplProvider));
        this.esimStateTrackerImplProvider = new ModuleFactory(bindStateTrackerProvider, 9);
        this.bindEsimStateTrackerProvider = ScopedProviders.scope((esimStateTrackerImplProvider));
        // The activation-code executor needs the eSIM config obtainer, the error handler, the
        // concurrent executor service and the eSIM state tracker, all assigned in the preceding
        // lines or steps.
        this.downloadActivationCodeExecutorImplProvider = new ServiceFactory2(provideContextProvider, provideDeviceInfoProvider, bindWifiConnectionProvider, bindObtainConfigConnectionProvider2, bindDownloadErrorHandlerProvider, provideConcurrentExecutorServiceProvider, bindEsimStateTrackerProvider, 2, (char[]) null);
        this.bindDownloadActivationCodeExecutorProvider = ScopedProviders.scope((downloadActivationCodeExecutorImplProvider));
        this.provideConnectivityManagerProvider = ScopedProviders.scope(new ModuleFactory(provideContextProvider, 15));
        // Internet validation is built from the ConnectivityManager provider on the line above.
        this.internetValidationExecutorImplProvider = new ModuleFactory(provideConnectivityManagerProvider, 8);
        this.bindInternetValidationExecutorProvider = ScopedProviders.scope((internetValidationExecutorImplProvider));
        // InstanceProviders.of wraps the existing ClockSources.INSTANCE object and is not passed
        // through ScopedProviders.scope; the UI thread executor and the eSIM manager receive it.
        this.clockProvider = InstanceProviders.of(ClockSources.INSTANCE);
        // SharedProviders.provider is the single object assigned to every optional slot, typed as
        // Optional of UiThreadHandlerMode, Boolean, executor decorators, interceptors and
        // more. Because generic types are erased, whatever it yields must suit every one of those
        // types, or the consumer fails with a ClassCastException.
        this.uiThreadHandlerOptionalOfUiThreadHandlerModeProvider = SharedProviders.provider;
        this.provideUiThreadHandlerProvider = new ProviderFactory(uiThreadHandlerOptionalOfUiThreadHandlerModeProvider, 4);
    }

    @SuppressWarnings("unchecked")
    private void initialize5(final ApplicationContextModule applicationContextModuleParam) {
        // From here to the middle of initialize6 the code assembles executors and channels. It
        // builds a UI thread executor, then a lightweight and a blocking scheduled executor
        // service, each decorated in layers. Finally it builds a cross-process channel that the
        // eSIM provisioning stub reads.
        this.uiThreadExecutorProvider = ScopedProviders.scope(new SwitchingProvider2(clockProvider, provideUiThreadHandlerProvider, 12));
        // SwitchingProvider3 with 12 here, and with 11 for provideBlockingProvider, fills the two
        // ThreadPoolFactory fields; the lightweight and blocking executor chains each start from
        // one of them.
        this.provideLightweightProvider = ScopedProviders.scope(new SwitchingProvider3(12));
        this.optionalOfInternalExecutorDecoratorProvider = SharedProviders.provider;
        this.executorDecoratorProvider = new ProviderFactory(optionalOfInternalExecutorDecoratorProvider, 5);
        // Depends on the executor decorator from the line above. The scheduler is then shared by
        // thread monitoring, the stats tracker manager and both executor chains.
        this.provideSchedulerProvider = ScopedProviders.scope(new ProviderFactory(executorDecoratorProvider, 2));
        this.optionalOfThreadStrictModeInterceptorProvider = SharedProviders.provider;
        this.strictModeThreadFactoryProvider = new ProviderFactory(optionalOfThreadStrictModeInterceptorProvider, 3);
        this.optionalOfThreadMonitoringAlertModeProvider = SharedProviders.provider;
        // Unlike the other Optional slots in this step, this Boolean option comes from
        // FalseValueSupplier rather than SharedProviders.provider.
        this.threadMonitoringShouldLogRunnableToStringOptionalOfBooleanProvider = new FalseValueSupplier();
        this.provideAllFixedThreadPoolsProvider = ScopedProviders.scope(FixedThreadPoolSets.INSTANCE);
        // Thread monitoring needs the scheduler and the set of fixed thread pools, so both must be
        // assigned above it; both executor chains receive it.
        this.threadMonitoringProvider = new ModuleFactory2(optionalOfThreadMonitoringAlertModeProvider, threadMonitoringShouldLogRunnableToStringOptionalOfBooleanProvider, provideSchedulerProvider, provideAllFixedThreadPoolsProvider, 4, (int[]) null);
        this.optionalOfExecutorCallbacksForMigrationProvider = SharedProviders.provider;
        this.threadPoolStatsFlagOptionalOfBooleanProvider = SharedProviders.provider;
        this.threadPoolStatsTrackerManagerProvider = ScopedProviders.scope(new ProviderFactory(provideSchedulerProvider, 7));
        // Each emptyMapProvider()::get evaluates emptyMapProvider() once, when the reference is
        // made. This configuration is built from an empty map. The lightweight variant on the next
        // line combines a second empty map with it, and the blocking chain uses it directly.
        this.provideThreadMonitoringConfigurationProvider = new ProviderFactory(MapFactory.emptyMapProvider()::get, 6);
        this.provideLightweightThreadMonitoringConfigurationProvider = new SwitchingProvider2(MapFactory.emptyMapProvider()::get, provideThreadMonitoringConfigurationProvider, 11);
        // The lightweight executor takes eight providers, including the lightweight pool factory,
        // the scheduler, the strict-mode thread factory, thread monitoring and the stats tracker,
        // so all of them must be set first.
        this.provideLightweightListeningScheduledExecutorServiceProvider = ScopedProviders.scope(new LightweightExecutorFactory(provideLightweightProvider, provideSchedulerProvider, strictModeThreadFactoryProvider, threadMonitoringProvider, optionalOfExecutorCallbacksForMigrationProvider, threadPoolStatsFlagOptionalOfBooleanProvider, threadPoolStatsTrackerManagerProvider, provideLightweightThreadMonitoringConfigurationProvider, 0));
        this.restrictedExecutorReplacementOptionalOfListeningScheduledExecutorServiceProvider = SharedProviders.provider;
        // The lightweight executor is wrapped twice. It is first combined with the
        // restricted-executor replacement option into this internal provider, and then combined
        // with the crash-on-exception option and the executor decorator into the scope-wrapped
        // provider on the next line, which consumers receive. The blocking chain mirrors this with
        // 9 and 11 in place of 10 and 12.
        this.internalLightweightListeningScheduledExecutorServiceProvider = new SwitchingProvider2(provideLightweightListeningScheduledExecutorServiceProvider, restrictedExecutorReplacementOptionalOfListeningScheduledExecutorServiceProvider, 10);
        this.crashOnExecutorExceptionOptionalOfBooleanProvider = SharedProviders.provider;
        this.lightweightListeningScheduledExecutorServiceProvider = ScopedProviders.scope(new ComponentProviderFactory(internalLightweightListeningScheduledExecutorServiceProvider, crashOnExecutorExceptionOptionalOfBooleanProvider, executorDecoratorProvider, 12, (float[][]) null));
        this.provideBlockingProvider = ScopedProviders.scope(new SwitchingProvider3(11));
        this.provideBlockingListeningScheduledExecutorServiceProvider = ScopedProviders.scope(new ServiceFactory(provideBlockingProvider, provideSchedulerProvider, threadMonitoringProvider, optionalOfExecutorCallbacksForMigrationProvider, provideThreadMonitoringConfigurationProvider, 5, (boolean[]) null));
        this.restrictedExecutorReplacementOptionalOfListeningScheduledExecutorServiceProvider2 = SharedProviders.provider;
        this.internalBlockingListeningScheduledExecutorServiceProvider = new SwitchingProvider2(provideBlockingListeningScheduledExecutorServiceProvider, restrictedExecutorReplacementOptionalOfListeningScheduledExecutorServiceProvider2, 9);
    }

    @SuppressWarnings("unchecked")
    private void initialize6(final ApplicationContextModule applicationContextModuleParam) {
        // Completes the blocking chain begun in initialize5; crossProcessChannelFactoryProvider on
        // the next line needs it, together with the UI thread and lightweight executors.
        this.blockingListeningScheduledExecutorServiceProvider = ScopedProviders.scope(new ComponentProviderFactory(internalBlockingListeningScheduledExecutorServiceProvider, crashOnExecutorExceptionOptionalOfBooleanProvider, executorDecoratorProvider, 11, (float[][]) null));
        this.crossProcessChannelFactoryProvider = new ModuleFactory2(provideContextProvider, uiThreadExecutorProvider, lightweightListeningScheduledExecutorServiceProvider, blockingListeningScheduledExecutorServiceProvider, 5, (boolean[]) null);
        this.remoteOptionalOfListOfClientInterceptorProvider = SharedProviders.provider;
        this.nameOfTheServerInThisProcessProvider = new ProviderFactory(provideContextProvider, 8);
        // Idle timeouts combine an empty map with the server-name provider from the line above.
        // The remote channel factory on the next line takes them, and remoteEndpointsProvider
        // after that takes the remote channel factory.
        this.idleTimeoutsInSecondsProvider = new SwitchingProvider2(MapFactory.emptyMapProvider()::get, nameOfTheServerInThisProcessProvider, 13);
        this.remoteChannelFactoryImplProvider = new ComponentProviderFactory(crossProcessChannelFactoryProvider, remoteOptionalOfListOfClientInterceptorProvider, idleTimeoutsInSecondsProvider, 13, (byte[][][]) null);
        this.remoteEndpointsProvider = new SwitchingProvider2(provideContextProvider, remoteChannelFactoryImplProvider, 14);
        // The on-device channel is the only scope-wrapped link in this channel chain;
        // esimProvisionServiceStubProvider reads it, and the provisioning executor reads that
        // stub.
        this.esimProvisionServiceOnDeviceChannelProvider = ScopedProviders.scope(new SwitchingProvider2(remoteEndpointsProvider, provideContextProvider, 4, null));
        this.esimProvisionServiceStubProvider = new ModuleFactory(esimProvisionServiceOnDeviceChannelProvider, 10);
        this.provisioningExecutorImplProvider = new ComponentProviderFactory(bindEsimStateTrackerProvider, esimProvisionServiceStubProvider, provideFactoryOtaExtraConfigurationProvider, 8);
        this.bindProvisioningExecutorProvider = ScopedProviders.scope((provisioningExecutorImplProvider));
        // The coroutine scope is built from the concurrent executor service. It is shared by the
        // eSIM result connection, the report-result executor and the eSIM manager.
        this.provideConcurrentCoroutineScopeProvider = ScopedProviders.scope(new ModuleFactory(provideConcurrentExecutorServiceProvider, 11));
        this.reportEsimResultConnectionImplProvider = new ComponentProviderFactory(provideContextProvider, bindHttpEsimRequesterProvider, provideConcurrentCoroutineScopeProvider, 9, (byte[]) null);
        this.bindReportEsimResultConnectionProvider = ScopedProviders.scope((reportEsimResultConnectionImplProvider));
        this.bindClientLogProvider = ScopedProviders.scope(ClientLogConstants.CACHE);
        // LightweightExecutorFactory is reused here with eight different providers and the integer
        // 1, and this time it fills a ReportResultExecutor field rather than an executor service.
        this.reportResultExecutorImplProvider = new LightweightExecutorFactory(provideContextProvider, bindWifiConnectionProvider, bindReportEsimResultConnectionProvider, bindDownloadErrorHandlerProvider, provideDeviceInfoProvider, provideConcurrentCoroutineScopeProvider, bindEsimStateTrackerProvider, bindClientLogProvider, 1, null);
        this.bindReportResultExecutorProvider = ScopedProviders.scope((reportResultExecutorImplProvider));
        // The eSIM manager takes fourteen providers, gathering the activation-code,
        // internet-validation, provisioning and report-result executors with the post-action,
        // state and configuration bindings; it is exposed as bindEsimManagerProvider for
        // ModeManagerFactory.
        this.esimManagerImplProvider = new ProvisioningFlowFactory(provideContextProvider, bindDownloadActivationCodeExecutorProvider, bindInternetValidationExecutorProvider, bindProvisioningExecutorProvider, bindReportResultExecutorProvider, providePostActionProvider, providesPostActionHandlerProvider, provideDeviceInfoProvider, providerZombiePropertyProvider, provideConcurrentCoroutineScopeProvider, provideClientConfigProvider, bindEsimStateTrackerProvider, provideFactoryOtaExtraConfigurationProvider, clockProvider);
        this.bindEsimManagerProvider = ScopedProviders.scope((esimManagerImplProvider));
        // Left unwrapped, like chargeManagerFactoryImplProvider; ModeManagerFactory receives this
        // bare provider.
        this.instantShutdownManagerImplProvider = new ModuleFactory2(providesPostActionHandlerProvider, bindStateTrackerProvider, provideDeviceInfoProvider, providerZombiePropertyProvider, 2, (char[]) null);
        // The HCE client state composer feeds the APDU parser two lines down;
        // bindApduParserProvider is what ServiceCImpl injects into HostCardEmulatorService.
        this.hceClientStateComposerImplProvider = new ServiceFactory(provideContextProvider, provideDeviceInfoProvider, bindStateTrackerProvider, providerZombiePropertyProvider, provideClientConfigProvider, 4, (int[]) null);
        this.bindHceClientStateComposerProvider = ScopedProviders.scope((hceClientStateComposerImplProvider));
        this.apduParserImplProvider = new ServiceFactory(provideContextProvider, bindHceClientStateComposerProvider, bindStateTrackerProvider, providesDiagnosisCollectorProvider, providesPostActionHandlerProvider, 3, (short[]) null);
        this.bindApduParserProvider = ScopedProviders.scope((apduParserImplProvider));
        this.provideNfcAdapterProvider = ScopedProviders.scope(new ModuleFactory(provideContextProvider, 13));
    }

    @SuppressWarnings("unchecked")
    private void initialize7(final ApplicationContextModule applicationContextModuleParam) {
        // Built from provideNfcAdapterProvider, the last field set in initialize6, which is why
        // this step runs last; bindCardEmulationProvider is the other field ServiceCImpl injects.
        this.cardEmulationWrapperImplProvider = new ModuleFactory(provideNfcAdapterProvider, 12);
        this.bindCardEmulationProvider = ScopedProviders.scope((cardEmulationWrapperImplProvider));
    }

    @Override
    public void injectFactoryOtaApplication(FactoryOtaApplication factoryOtaApplication) {
        // Delegates to injectFactoryOtaApplication2, which calls get() on two singleton providers.
        injectFactoryOtaApplication2(factoryOtaApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // Returns a new empty immutable set on every call, so no Boolean value is contributed.
        return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The retained component builder receives this object, which is how activity-level
        // components reach the fields above.
        return new ActivityRetainedComponentBuilderImpl(componentImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // The service component builder likewise receives this object; ServiceCImpl reads the APDU
        // parser and card emulation providers through it.
        return new ServiceComponentBuilderImpl(componentImpl);
    }

    private FactoryOtaApplication injectFactoryOtaApplication2(
            FactoryOtaApplication instance) {
        // Fills the two fields from the exception handler and logger config providers and returns
        // the same instance; the caller does not use the return value.
        instance.globalExceptionHandler = provideGlobalRuntimeExceptionHandlerProvider.get();
        instance.otaUtils = providesOtaFileLoggerConfigProvider.get();
        return instance;
    }

    @Override
    public ConfigAutoShutdown getConfigAutoShutdown() {
        // These three getters call get() on scope-wrapped providers on every call; whether
        // repeated calls return one object is decided by ScopedProviders.scope.
        return provideConfigAutoShutdownProvider.get();
    }

    @Override
    public PowerControl getPowerManagerWrapper() {
        return providePowerManagerWrapperProvider.get();
    }

    @Override
    public FactoryOtaControl getZombieProperty() {
        return providerZombiePropertyProvider.get();
    }

    @Override
    public void injectNotificationReceiver(NotificationReceiver notificationReceiver) {
        injectNotificationReceiver2(notificationReceiver);
    }

    private NotificationReceiver injectNotificationReceiver2(
            NotificationReceiver instance) {
        // Only hceServiceLauncher is set, from the same provider that fills FactoryOtaActivity's
        // settings field.
        instance.hceServiceLauncher = provideHceServiceLauncherProvider.get();
        return instance;
    }
}
