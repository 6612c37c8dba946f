/*
 * Supplies the build number, IMEI and serial for release builds through a lazily created
 * singleton. The build number comes from a system property. The IMEI comes from the DeviceConfig
 * assigned to deviceInfo when that config has one. Each value stays null until its load method
 * runs.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import java.time.Duration;

/** Build info for release builds, read from the system properties and the device config. */
public final class RealityBuildInfo implements BuildInfo {
  public final Context appContext;
  private String serialNumber = null;
  private String buildNumber = null;
  public String imei;
  public static final LoggerFactory logger = LoggerFactory.getLogger("ahc");
  private static RealityBuildInfo instance = null;
  private static final Duration pollInterval = Duration.ofSeconds(1);
  private static final Duration pollTimeout = Duration.ofMinutes(1);
  public DeviceConfig deviceInfo;

  private RealityBuildInfo(Context context) {
    this.appContext = context.getApplicationContext();
    logger.atInfo().withCode(505).log("RealityImpl was created");
  }

  public static RealityBuildInfo getInstance(Context context) {
    if (instance == null) {
      instance = new RealityBuildInfo(context);
    }
    return instance;
  }

  public String getBuildNumber() {
    return buildNumber;
  }

  public String getImei() {
    return imei;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public void loadBuildNumber() {
    // Falls back to "err" when the property is unset.
    buildNumber = SystemProperties.get("ro.build.version.incremental", "err");
    logger
        .atInfo()
        .withCode(506)
        .logTwo("[loadBuildNumber]buildNumber: %s, buildId: %s", buildNumber, Build.ID);
  }

  public void loadImei() {
    // A null deviceInfo or an empty IMEI falls through to retrying ActionTask 5 for up to a minute
    // at one-second intervals; this method does not set imei itself on that path.
    if (this.deviceInfo != null && !TextUtils.isEmpty(this.deviceInfo.getImei())) {
      this.imei = this.deviceInfo.getImei();
    } else {
      ActionTask imeiLoaderTask = new ActionTask(this, 5);
      RetryUtils.runWithRetry(imeiLoaderTask, pollTimeout, pollInterval, true);
    }

    // Build.getSerial throws SecurityException unless the app holds the privileged phone-state
    // permission.
    serialNumber = Build.getSerial();
  }
}
