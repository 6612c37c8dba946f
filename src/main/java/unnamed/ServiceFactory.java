/*
 * Works as a Provider that builds a new object on each get() call, chosen by the id given at
 * construction. Ids 0 to 4 each construct one component, and any other id builds a
 * thread-pool-backed service handle. Every dependency comes from one of five DependencyProvider
 * slots, and each case casts the slots to different types in a different order. A factory must
 * therefore be created with providers laid out for its id. The extra constructors take the same
 * five providers in other parameter orders; their trailing array is never read and only picks the
 * overload.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class ServiceFactory implements Provider {
  private final DependencyProvider secondProvider;
  private final DependencyProvider fifthProvider;
  private final DependencyProvider thirdProvider;
  private final DependencyProvider fourthProvider;
  private final DependencyProvider firstProvider;
  /**
   * Selects the case in get() and stays fixed for the factory's lifetime.
   */
  private final int id;

  public ServiceFactory(DependencyProvider firstProvider,
        DependencyProvider secondProvider, DependencyProvider thirdProvider,
        DependencyProvider fourthProvider, DependencyProvider fifthProvider,
        int id) {
    this.id = id;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  @Override
  public Object get() {
    // Each case calls get() on its providers, so dependencies are fetched again on every call
    // unless the providers cache them.
    switch (id) {
      case 0:
        // Slots follow the constructor order: first ReportBuilder, second StoredFileManager, third
        // Installer, fourth Handler, fifth StateReporter.
        return new InstallingExecutorImpl(
            (ReportBuilder) firstProvider.get(),
            (StoredFileManager) secondProvider.get(),
            (Installer) thirdProvider.get(),
            (Handler) fourthProvider.get(),
            (StateReporter) fifthProvider.get());
      case 1:
        // Here slots do not follow argument order: the second slot is the StateReporter and the
        // fifth the ExecutorService.
        return new ConfigListener((Context) this.firstProvider.get(),
            (Handler) this.thirdProvider.get(),
            (ProvisioningStateStore) this.fourthProvider.get(),
            (StateReporter) secondProvider.get(),
            (ExecutorService) this.fifthProvider.get());
      case 2:
        return new EsimHttpClient(
            (Context) secondProvider.get(),
            (OtaStatus) fifthProvider.get(),
            (FactoryOtaConfiguration) fourthProvider.get(),
            (FactoryOtaWifiConfig) thirdProvider.get(),
            (OtaStateStore) firstProvider.get());
      case 3:
        return new ApduShutdownHandler(
            (Context) secondProvider.get(),
            (DeviceInfoSource) fourthProvider.get(),
            (OtaStateStore) thirdProvider.get(),
            (DiagnosisCollectorApi) fifthProvider.get(),
            (ActionController) firstProvider.get(),
            ClockSources.INSTANCE);
      case 4:
        return new DeviceInfoProvider(
            (Context) this.fifthProvider.get(),
            (OtaStatus) this.fourthProvider.get(),
            (OtaStateStore) this.firstProvider.get(),
            (FactoryOtaControl) this.thirdProvider.get(),
            (ProvisioningStateStore) this.secondProvider.get());
      default:
        // Any id outside 0 to 4, negatives included, lands here.
        ThreadFactory baseFactory = (ThreadFactory) this.fourthProvider.get();
        ListeningScheduledExecutorService serviceHandle = (ListeningScheduledExecutorService) this.fifthProvider.get();
        ThreadMonitoring serviceConfig = (ThreadMonitoring) this.thirdProvider.get();
        Optional errorSink = (Optional) this.secondProvider.get();
        ThreadMonitoringConfiguration requestExecutor = (ThreadMonitoringConfiguration) this.firstProvider.get();
        // The base factory is wrapped twice, with modes 0 and then 1, and the result produces
        // threads named "Blocking".
        ThreadFactory wrappedFactory = new ThreadFactoryWrapper(baseFactory, 0);
        ThreadFactory blockingFactory =
                ThreadFactories.named("Blocking", new ThreadFactoryWrapper(wrappedFactory, 1));
        Optional dispatchConfig = serviceConfig.dispatchConfig;
        // When a dispatch config is present, a QueueDispatcher wraps the blocking factory;
        // otherwise the Guava Optional is absent.
        Optional dispatcher = dispatchConfig.isPresent()
                ? Optional.of(new QueueDispatcher(
                        (DispatchConfig) dispatchConfig.get(), requestExecutor, blockingFactory))
                : Optional.absent();
        // Falls back to the blocking factory when no dispatcher is configured.
        ThreadFactory threadFactory = (ThreadFactory) dispatcher.or(blockingFactory);
        // A SynchronousQueue stores no tasks; each hand-off succeeds only when a thread is ready
        // to take it.
        SynchronousQueue queue = new SynchronousQueue();
        // errorSink holds the optional executor callbacks; none are bound, so the pool is used as is.
        Executor executor = new CloseableThreadPoolExecutor(TimeUnit.SECONDS, queue, threadFactory);
        // listeningDecorator turns the pool into a ListeningExecutorService, and the proxy pairs
        // it with the scheduled service from the fifth slot.
        ExecutorService executorService = MoreExecutors.listeningDecorator((ExecutorService) executor);
        return new ServiceHandleProxy(executorService, serviceHandle);
    }
  }

  /**
   * Takes providers in the order first, third, fourth, second, fifth; the byte array only selects
   * this overload.
   */
  public ServiceFactory(DependencyProvider firstProvider, DependencyProvider thirdProvider,
        DependencyProvider fourthProvider, DependencyProvider secondProvider,
        DependencyProvider fifthProvider, int id, byte[] overloadTag) {
    this.id = id;
    this.firstProvider = firstProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.secondProvider = secondProvider;
    this.fifthProvider = fifthProvider;
  }

  /**
   * Takes providers in the order second, fifth, fourth, third, first; the char array only selects
   * this overload.
   */
  public ServiceFactory(DependencyProvider secondProvider, DependencyProvider fifthProvider,
        DependencyProvider fourthProvider, DependencyProvider thirdProvider,
        DependencyProvider firstProvider, int id, char[] overloadTag) {
    this.id = id;
    this.secondProvider = secondProvider;
    this.fifthProvider = fifthProvider;
    this.fourthProvider = fourthProvider;
    this.thirdProvider = thirdProvider;
    this.firstProvider = firstProvider;
  }

  /**
   * Takes providers in the order fifth, fourth, first, third, second; the int array only selects
   * this overload.
   */
  public ServiceFactory(DependencyProvider fifthProvider, DependencyProvider fourthProvider,
        DependencyProvider firstProvider, DependencyProvider thirdProvider,
        DependencyProvider secondProvider, int id, int[] overloadTag) {
    this.id = id;
    this.fifthProvider = fifthProvider;
    this.fourthProvider = fourthProvider;
    this.firstProvider = firstProvider;
    this.thirdProvider = thirdProvider;
    this.secondProvider = secondProvider;
  }

  /**
   * Takes providers in the order second, fourth, third, fifth, first; the short array only selects
   * this overload.
   */
  public ServiceFactory(DependencyProvider secondProvider, DependencyProvider fourthProvider,
        DependencyProvider thirdProvider, DependencyProvider fifthProvider,
        DependencyProvider firstProvider, int id, short[] overloadTag) {
    this.id = id;
    this.secondProvider = secondProvider;
    this.fourthProvider = fourthProvider;
    this.thirdProvider = thirdProvider;
    this.fifthProvider = fifthProvider;
    this.firstProvider = firstProvider;
  }

  /**
   * Takes providers in the order fourth, fifth, third, second, first; the boolean array only
   * selects this overload.
   */
  public ServiceFactory(DependencyProvider fourthProvider, DependencyProvider fifthProvider,
        DependencyProvider thirdProvider, DependencyProvider secondProvider,
        DependencyProvider firstProvider, int id, boolean[] overloadTag) {
    this.id = id;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.thirdProvider = thirdProvider;
    this.secondProvider = secondProvider;
    this.firstProvider = firstProvider;
  }
}
