/*
 * Two-field holder whose fields mean different things per constructor: gradient colour and stop
 * arrays, an application Context with an OtaComponentFactory, executor settings with an
 * interceptor provider, or a SparseArray with an identity set. createEngine() applies only to the
 * Context form. When configured, it copies factory OTA configuration into debugger settings. It
 * then runs two retried ActionTask steps and picks a DebuggingRunner, a SecondaryPartitionRunner
 * or an OtaBootRunner.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;
import com.google.common.base.Optional;

import java.time.Duration;

import java.io.File;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import dagger.internal.Provider;

public final class TextStyleHelper {
    public final Object secondary;
    public final Object primary;

    /**
     * Copies colours into an int array and stops into a float array of the colours' length. A
     * shorter positions list throws IndexOutOfBoundsException, and a null element throws on
     * unboxing.
     */
    public TextStyleHelper(List colors, List positions) {
        int size = colors.size();
        this.secondary = new int[size];
        this.primary = new float[size];
        for (int i = 0; i < size; i++) {
            int intValue = (Integer) colors.get(i);
            ((int[]) this.secondary)[i] = intValue;
            float floatValue = (Float) positions.get(i);
            ((float[]) this.primary)[i] = floatValue;
        }
    }

    /**
     * Form required by createEngine(): primary holds the application context and secondary the
     * component factory.
     */
    public TextStyleHelper(Context context, Looper looper, DeviceConfig config, OtaStateController stateController) {
        this.primary = context.getApplicationContext();
        this.secondary = new OtaComponentFactory(context, looper, config, stateController);
    }

    @Inject
    public TextStyleHelper(ExecutorSettings settings, Provider<Optional<ThreadInterceptor>> interceptorProvider) {
        this.primary = settings;
        this.secondary = interceptorProvider;
    }

    public TextStyleHelper(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Empty SparseArray plus an identity-based set, so set membership compares references rather
     * than equals().
     */
    public TextStyleHelper() {
        this.secondary = new SparseArray<>();
        this.primary = Collections.newSetFromMap(new IdentityHashMap<>());
    }

    /**
     * Three colours at evenly spaced stops 0, 0.5 and 1.
     */
    public TextStyleHelper(int i, int j, int k) {
        this.secondary = new int[]{i, j, k};
        this.primary = new float[]{0.0f, 0.5f, 1.0f};

    }

    /**
     * Two colours at the ends, with stops 0 and 1.
     */
    public TextStyleHelper(int i, int j) {
        this.secondary = new int[]{i, j};
        this.primary = new float[]{0.0f, 1.0f};

    }

    /**
     * Casts primary to Context, so calling this on any other form throws ClassCastException.
     */
    public final ProcessRunner createEngine() {
        Context context = (Context) this.primary;
        FactoryOtaConfiguration configuration = FactoryOtaConfiguration.getInstance(context);
        DebuggerSettings debugger = RequestHeaders.getDebugger(context);
        FactoryOtaConfiguration currentConfiguration = FactoryOtaConfiguration.getInstance(context);
        // Debugger fields are copied only when one of the two flags is set and both the SSID and
        // the password are non-empty.
        if (currentConfiguration.isWakeLockHeld || currentConfiguration.isFactoryReset) {
            if (!getPrimaryName().isEmpty() && !getSecondaryName().isEmpty()) {
                debugger.repeatDownload = configuration.isWakeLockHeld;
                debugger.busyDownload = configuration.isFactoryReset;
                // Absent optional durations become zero, and an absent server URL becomes an empty
                // project name.
                debugger.installationDelay = (Duration) configuration.otaPackageUri.orElse(Duration.ZERO);
                debugger.testRestartDelay = (Duration) configuration.otaPayloadUri.orElse(Duration.ZERO);
                debugger.testDuration = (Duration) configuration.otaMetadata.orElse(Duration.ZERO);
                debugger.baseBuild = getPrimaryName();
                debugger.targetBuild = getSecondaryName();
                debugger.useFakeImei = configuration.isRebooting;
                debugger.useMacRandomization = configuration.isWifiEnabled;
                debugger.projectName = (String) FactoryOtaConfiguration.getInstance(context).serverUrl.orElse("");
                // Both ActionTask steps are retried with a one-minute and a half-second duration.
                // The code-3 step runs in every case, after the code-2 step when that one runs.
                RetryUtils.runWithRetry(new ActionTask(debugger, 2), DurationConstants.ONE_MINUTE, DurationConstants.HALF_SECOND, true);

            }
        }
        RetryUtils.runWithRetry(new ActionTask(debugger, 3), DurationConstants.ONE_MINUTE, DurationConstants.HALF_SECOND, true);
        // Debugging takes priority: a DebuggingRunner is returned whatever the state of the OTA
        // file.
        if (debugger.debugging) {
            OtaComponentFactory factory = (OtaComponentFactory) this.secondary;
            Context appContext = factory.appContext;
            Context applicationContext = appContext.getApplicationContext();
            OtaStatus deviceState = factory.createDeviceState(1);
            WifiConnection wifiConnection = factory.createWifiConnection();
            OtaTask downloadConnection = factory.createDownloadConnection();
            OtaHelper otaUpdater = factory.createOtaUpdater();
            OtaErrorHandler errorHandler = OtaComponentFactory.getErrorHandler();
            OtaPackage otaPackage = OtaUtils.getOtaFileHandler();
            DebuggerSettings debuggerSettings = RequestHeaders.getDebugger(appContext);
            NetworkReachabilityImpl reachability = factory.createReachabilityChecker();
            // Creates the shared DeviceSettings on first use and reuses it afterwards.
            if (DeviceSettings.instance == null) {
                DeviceSettings.instance = new DeviceSettings(appContext);

            }
            Looper looper = factory.looper;
            OtaStateController settings = factory.settings;
            DeviceSettings deviceSettings = DeviceSettings.instance;
            return new DebuggingRunner(applicationContext, looper, deviceState, wifiConnection, downloadConnection, otaUpdater, errorHandler, otaPackage, debuggerSettings, reachability, deviceSettings, settings);
        }
        File file = ((OtaPackageImpl) OtaUtils.getOtaFileHandler()).getFile();
        boolean exists = file.exists();
        long length = file.length();
        ((LogBuilder) ((LogBuilder) OtaPackageImpl.logger.atInfo()).withSiteId(518)).log("exists: %b, length: %d", exists, length);
        // A non-empty OTA file with a secondary partition selects the SecondaryPartitionRunner.
        // For example, a missing file reports exists false and length 0, and falls through.
        if (exists && length > 0 && OtaUtils.getOtaFileHandler().hasSecondaryPartition()) {
            OtaComponentFactory factory = (OtaComponentFactory) this.secondary;
            OtaStateController settings = factory.settings;
            OtaHelper otaUpdater = factory.createOtaUpdater();
            Looper looper = factory.looper;
            return new SecondaryPartitionRunner(looper, otaUpdater, settings);
        }
        // Fallback when not debugging and no usable secondary partition exists: an OtaBootRunner
        // built from fresh factory components.
        OtaComponentFactory factory = (OtaComponentFactory) this.secondary;
        Looper looper = factory.looper;
        OtaStateController settings = factory.settings;
        Context applicationContext = factory.appContext.getApplicationContext();
        OtaStatus deviceState = factory.createDeviceState(2);
        WifiConnection wifiConnection = factory.createWifiConnection();
        OtaTask downloadConnection = factory.createDownloadConnection();
        OtaHelper otaUpdater = factory.createOtaUpdater();
        OtaErrorHandler errorHandler = OtaComponentFactory.getErrorHandler();
        OtaPackage otaPackage = OtaUtils.getOtaFileHandler();
        NetworkReachabilityImpl reachability = factory.createReachabilityChecker();
        return new OtaBootRunner(applicationContext, looper, deviceState, wifiConnection, downloadConnection, otaUpdater, errorHandler, otaPackage, reachability, settings);

    }

    /**
     * Both names return an empty string when the configured value is absent, which the check above
     * treats as unset.
     */
    private final String getPrimaryName() {
        return (String) FactoryOtaConfiguration.getInstance((Context) this.primary).ssid.orElse("");
    }

    private final String getSecondaryName() {
        return (String) FactoryOtaConfiguration.getInstance((Context) this.primary).password.orElse("");
    }
}
