/*
 * Holds debug-download settings bound to the application context. Fields start null, false or zero
 * duration; TaskRunnable case 0 fills them from preferences and case 1 saves them back.
 */
package unnamed;

import android.content.Context;

import java.time.Duration;

public class DebuggingConfig {
    public static final Logger LOG = Logger.getLogger("aas");
    public boolean busyDownload;
    public String baseBuild;
    public String extraNote;

    public boolean useFakeImei;
    public boolean useMacRandomization;
    public boolean repeatDownload;

    public String extraLabel;

    public Duration installationDelay = Duration.ZERO;
    public Duration restartDelay = Duration.ZERO;
    public Duration testDuration = Duration.ZERO;
    public boolean debugging;
    public String projectName;
    public final Context context;
    public String targetBuild;

    public DebuggingConfig(Context context) {
        // The application context is kept, not the caller's own context.
        this.context = context.getApplicationContext();
    }
}
