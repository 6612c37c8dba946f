/*
 * Supplies the build number, IMEI and serial for debug builds from a DebuggerSettings object. The
 * caller must assign that object to deviceInfo before either load method runs. The getters return
 * null until loadBuildNumber or loadImei has filled their fields.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.time.Duration;

import java.lang.ref.WeakReference;

/** Build info for debugging builds, read from the debugger settings. */
public class DebuggingBuildInfo implements BuildInfo {
  /**
   * Held weakly, so this object does not keep the application context alive.
   */
  public final WeakReference<Context> appContextRef;
  private String serialNumber = null;
  private String buildNumber = null;
  public String imei;
  public static final LoggerFactory logger = LoggerFactory.getLogger("ahb");
  public static DebuggingBuildInfo instance = null;
  private static final Duration pollInterval = Duration.ofSeconds(1);
  private static final Duration pollTimeout = Duration.ofMinutes(1);
  public DebuggerSettings deviceInfo;

  public DebuggingBuildInfo(Context appContext) {
    this.appContextRef = new WeakReference<>(appContext.getApplicationContext());
    logger.atInfo().withCode(501).log("DebuggingImpl was created");
  }

  public String getBuildNumber() {
    return this.buildNumber;
  }

  public String getImei() {
    return this.imei;
  }

  public String getSerialNumber() {
    return this.serialNumber;
  }

  public void loadBuildNumber() {
    buildNumber = this.deviceInfo.spareString2;
    logger.atInfo().withCode(502).logObject("[loadBuildNumber]buildNumber: %s", buildNumber);
  }

  /**
   * When useFakeImei is set, the IMEI comes from spareString1. Otherwise this method does not
   * assign imei itself: it runs ActionTask 4 through RetryUtils with a one-minute timeout, polling
   * every second. The serial number is also read here, so getSerialNumber stays null until
   * loadImei has run.
   */
  public void loadImei() {
    if (this.deviceInfo.useFakeImei)
    {
      this.imei = this.deviceInfo.spareString1;
    } else {
      ActionTask imeiLoaderTask = new ActionTask(this, 4);
      RetryUtils.runWithRetry(imeiLoaderTask, pollTimeout, pollInterval, true);
    }
    logger.atInfo().withCode(503).logObject("[loadImei]imei: %s", imei);

    serialNumber = Build.getSerial();
  }
}
