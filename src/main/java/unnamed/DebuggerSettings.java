/*
 * Holds the debug test configuration that ActionTask case 2 saves and case 3 fills from the
 * "debugging_info" preferences. The durations start at Duration.ZERO, so toSeconds works before
 * any load.
 */
package unnamed;

import android.content.Context;

import java.time.Duration;

public class DebuggerSettings {
    public static final LoggerFactory LOGGER = LoggerFactory.i("agx");
    /**
     * True only after ActionTask case 3 accepted a stored set.
     */
    public boolean debugging;
    public String baseBuild;
    public String targetBuild;
    public boolean repeatDownload;
    public boolean busyDownload;
    public boolean useFakeImei;
    public boolean useMacRandomization;
    public String spareString1;
    public String spareString2;
    public String projectName;
    public Duration installationDelay;
    public Duration testRestartDelay;
    public Duration testDuration;
    public final Context context;

    public DebuggerSettings(Context context) {
        this.installationDelay = Duration.ZERO;
        this.testRestartDelay = Duration.ZERO;
        this.testDuration = Duration.ZERO;
        // The application context is kept rather than the caller's context.
        this.context = context.getApplicationContext();
    }
}
