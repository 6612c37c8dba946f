/*
 * Acts as six providers in one class: the integer case8to1, fixed at construction, selects which
 * object get() builds. get() pulls its inputs from up to four DependencyProvider fields, and every
 * call builds a fresh object, with nothing cached. The constructors differ only in which parameter
 * position is stored in which field, so the same four arguments end up in different roles
 * depending on the overload. Each case casts provider values to the types it needs, so a provider
 * wired into the wrong field fails with ClassCastException on the first get.
 */
package unnamed;

import android.content.Context;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import dagger.internal.Provider;

/** Factory for providing module dependencies. */
public final class ModuleFactory2 implements InstanceProvider {
    
    /**
     * Values 0 to 4 pick specific branches of get(); 5 and any other value, negatives included,
     * fall to the default branch.
     */
    private final int case8to1;
    /**
     * A field's role depends on case8to1: in case 0 field 1 supplies device state, while in case 4
     * it supplies a Set.
     */
    private final DependencyProvider contextHashSet4;
    private final DependencyProvider contextHashSet1;
    private final DependencyProvider contextHashSet3;
    private final DependencyProvider contextHashSet2;
    
    /**
     * Parameters are stored in order into fields 1, 2, 3, 4.
     */
    public ModuleFactory2(DependencyProvider contextHashSet1,
            DependencyProvider contextHashSet2,
            DependencyProvider contextHashSet3,
            DependencyProvider contextHashSet4,
            int case8to1) {
        this.case8to1 = case8to1;
        this.contextHashSet1 = contextHashSet1;
        this.contextHashSet2 = contextHashSet2;
        this.contextHashSet3 = contextHashSet3;
        this.contextHashSet4 = contextHashSet4;
    }

    /**
     * Parameters are stored into fields 1, 2, 4, 3; for example the third argument becomes
     * contextHashSet4.
     */
    public ModuleFactory2(DependencyProvider provider1,
            DependencyProvider provider2,
            DependencyProvider provider4,
            DependencyProvider provider3,
            int i,
            byte[] extraParam) {
        this.contextHashSet1 = provider1;
        this.contextHashSet2 = provider2;
        this.contextHashSet4 = provider4;
        this.contextHashSet3 = provider3;
        this.case8to1 = i;
    }

    /**
     * Parameters are stored into fields 4, 3, 1, 2.
     */
    public ModuleFactory2(DependencyProvider provider4,
            DependencyProvider provider3,
            DependencyProvider provider1,
            DependencyProvider provider2,
            int i, 
            char[] extraParam) {
        this.contextHashSet4 = provider4;
        this.contextHashSet3 = provider3;
        this.contextHashSet1 = provider1;
        this.contextHashSet2 = provider2;
        this.case8to1 = i;
    }

    /**
     * Parameters are stored into fields 3, 4, 2, 1.
     */
    public ModuleFactory2(DependencyProvider provider3,
            DependencyProvider provider4,
            DependencyProvider provider2,
            DependencyProvider provider1,
            int i, 
            int[] extraParam) {
        this.contextHashSet3 = provider3;
        this.contextHashSet4 = provider4;
        this.contextHashSet2 = provider2;
        this.contextHashSet1 = provider1;
        this.case8to1 = i;
    }

    /**
     * Parameters are stored into fields 1, 3, 4, 2.
     */
    public ModuleFactory2(DependencyProvider provider1,
            DependencyProvider provider3,
            DependencyProvider provider4,
            DependencyProvider provider2,
            int i, 
            short[] extraParam) {
        this.contextHashSet1 = provider1;
        this.contextHashSet3 = provider3;
        this.contextHashSet4 = provider4;
        this.contextHashSet2 = provider2;
        this.case8to1 = i;
    }

    /**
     * Parameters are stored into fields 4, 2, 3, 1.
     */
    public ModuleFactory2(DependencyProvider provider4,
            DependencyProvider provider2,
            DependencyProvider provider3,
            DependencyProvider provider1,
            int i, 
            boolean[] extraParam) {
        this.contextHashSet4 = provider4;
        this.contextHashSet2 = provider2;
        this.contextHashSet3 = provider3;
        this.contextHashSet1 = provider1;
        this.case8to1 = i;
    }

    /**
     * Returns a new instance of a dependency object.
     *
     * @return new instance of the dependency object.
     */
    @Override
    public final Object get() {
        switch (case8to1) {
            case 0:
                // Field 1 gives device state, 2 the OTA control, 3 power control and 4 the
                // diagnosis collector. Constructing the handler also makes it the process's
                // default uncaught-exception handler.
                OtaStatus deviceInfo = (OtaStatus) contextHashSet1.get();
                FactoryOtaControl nfcController = (FactoryOtaControl) contextHashSet2.get();
                PowerController powerController = (PowerController) contextHashSet3.get();
                DiagnosisCollectorApi diagnosisBridge = (DiagnosisCollectorApi) contextHashSet4.get();

                return new GlobalExceptionHandler(
                        deviceInfo, nfcController, powerController, diagnosisBridge);
                
            case 1:
                Context otaContext = (Context) contextHashSet1.get();
                OtaUtils otaUtils = (OtaUtils) contextHashSet2.get();
                DiagnosisReporter diagnosisReporter = (DiagnosisReporter) contextHashSet4.get();
                ListeningExecutorService executorService2 = (ListeningExecutorService) contextHashSet3.get();

                // getClass null-checks each dependency before the module is built.
                otaContext.getClass();
                otaUtils.getClass();
                diagnosisReporter.getClass();
                executorService2.getClass();

                // The logcat and bug-report collectors are created anew here and the clock is a
                // shared instance; only the other four come from providers.
                return new FactoryOtaModule(
                        otaContext,
                        new LogcatCollector(),
                        new BugreportCollector(otaContext),
                        ClockSources.INSTANCE,
                        otaUtils,
                        diagnosisReporter,
                        executorService2);
                
            case 2:
                ActionController actionController = (ActionController) contextHashSet4.get();
                OtaStateStore stateService = (OtaStateStore) contextHashSet3.get();
                OtaStatus ota = (OtaStatus) contextHashSet1.get();
                // The executor supplier is built fresh with argument 0 on each call, not taken
                // from a provider.
                ExecutorSupplier executorSupplier = new ExecutorSupplier(0);
                FactoryOtaControl otaControl = (FactoryOtaControl) contextHashSet2.get();
                return new UpdateStarter(
                        actionController, stateService, ota, executorSupplier, otaControl);
                
            case 3:
                // Unlike the other cases, this passes the providers themselves without calling
                // get(), in the order fields 1, 3, 4, 2.
                DependencyProvider contextProducer = contextHashSet2;
                DependencyProvider powerProducer = contextHashSet4;
                DependencyProvider heartbeatSender = contextHashSet3;
                
                return new ChargeMonitorFactoryImpl(
                        contextHashSet1,
                        heartbeatSender, 
                        powerProducer, 
                        contextProducer);
                
            case 4:
                // Fields 3 and 4 both hold Optionals; field 2 gives the scheduled executor and
                // field 1 the set.
                Optional errorSink = (Optional) contextHashSet3.get();
                Optional errorSink2 = (Optional) contextHashSet4.get();
                ListeningScheduledExecutorService serviceHandle = (ListeningScheduledExecutorService) contextHashSet2.get();
                Set capabilities = (Set) contextHashSet1.get();

                return new ThreadMonitoring(errorSink, errorSink2, serviceHandle, capabilities);
                
            default:
                // Field 4 gives the context, field 2 the plain executor, and fields 3 and 1 the
                // two scheduled executors.
                Context destinationContext = (Context) contextHashSet4.get();
                Executor destinationExecutor = (Executor) contextHashSet2.get();
                ScheduledExecutorService executorService = (ScheduledExecutorService) contextHashSet3.get();
                ScheduledExecutorService computationExecutor = (ScheduledExecutorService) contextHashSet1.get();

                return new CrossProcessChannelFactory(
                        destinationContext, destinationExecutor, executorService, computationExecutor);
        }
    }
}
