/*
 * Builds the OTA components from one application context, looper, device config and state
 * controller. Several of them are process-wide singletons kept in static instance fields of their
 * own classes. These are created on the first call and returned afterwards, so later calls do not
 * rebuild them from new arguments. createDeviceState pairs the object from OtaUtils.getDeviceInfo
 * with a release or debugging BuildInfo before returning it.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.UpdateEngine;
import com.google.common.base.Preconditions;

import java.time.Duration;

public final class OtaComponentFactory {
  private static final LoggerFactory logger = LoggerFactory.getLogger("ahh");
  private static final Duration maxDuration = Duration.ofMinutes(15);
  private static final Duration retryDuration = Duration.ofMinutes(10);
  public final Context appContext;
  public final Looper looper;
  private final DeviceConfig deviceInfo;
  public final OtaStateController settings;

  public OtaComponentFactory(
      Context appContext,
      Looper looper,
      DeviceConfig deviceInfo,
      OtaStateController settings) {

    this.appContext = appContext.getApplicationContext();
    this.looper = looper;
    this.deviceInfo = deviceInfo;
    this.settings = settings;
  }

  /** Returns the singleton OtaErrorHandler, creating it on first use. */
  public static final OtaErrorHandler getErrorHandler() {
    // Both timers, the ten-minute retry and the fifteen-minute deadline, are built on every call
    // but used only when the handler is first created.
    var retryTimer = new TimeoutTimer(retryDuration);
    var deadlineTimer = new TimeoutTimer(maxDuration);
    if (OtaErrorHandler.instance == null) {
      OtaErrorHandler.LOG.atInfo().withSiteId(215).log("create new otaErrorHandler reference");
      OtaErrorHandler.instance = new OtaErrorHandler(retryTimer, deadlineTimer);
    }
    OtaErrorHandler.LOG.atInfo().withSiteId(214).log("Return otaErrorHandler reference");
    return OtaErrorHandler.instance;
  }

  /** Creates a reachability checker for hosts. */
  public final NetworkReachabilityImpl createReachabilityChecker() {
    return new NetworkReachabilityImpl(appContext);
  }

  public final OtaHelper createOtaUpdater() {
    var updateEngine = new UpdateEngineWrapper(appContext, new UpdateEngine());
    var otaPackage = OtaUtils.getOtaFileHandler();
    return new OtaUpdater(appContext, updateEngine, otaPackage);
  }

  /** Creates the download connection, or returns the existing one if it was created already. */
  public final OtaTask createDownloadConnection() {
    try {
      // These lookups run before the singleton checks, so device info and the file handler are
      // fetched on every call.
      var info = OtaUtils.getDeviceInfo(appContext);
      if (OtaServerConnector.instance == null) {
        OtaServerConnector.logger.atInfo().withSiteId(627).log("create new httpRequesterImpl");
        OtaServerConnector.instance = new OtaServerConnector(appContext, info, settings);
      }
      OtaServerConnector.logger.atInfo().withSiteId(626).log("Return httpRequesterImpl");
      var requester = OtaServerConnector.instance;
      var fileHandler = OtaUtils.getOtaFileHandler();
      // checkState throws IllegalStateException when a tracker already exists. The catch below
      // turns that into returning the existing OtaStateTracker, so a repeated call is not an
      // error. Any other IllegalStateException thrown in this block ends the same way.
      Preconditions.checkState(OtaStateTracker.instance == null, "otaDownloadConnectionImpl was created");
      OtaStateTracker.instance = new OtaStateTracker(appContext, requester, fileHandler);
    } catch (IllegalStateException e) {
      LogUtil.logException(
          "OtaDownloadConnection was created already. Return the existing instance.",
          (char) 529,
          logger.atInfo(),
          e);
      return OtaStateTracker.getInstance();
    }
    return OtaStateTracker.getInstance();
  }

  /** Creates the wifi connection event source, or returns the existing one. */
  public final WifiConnection createWifiConnection() {
    var wifiAdapter = WifiManagerAdapter.getInstance(appContext);
    if (WifiConnector2.instance == null) {
      WifiConnector2.LOGGER.atInfo().withSiteId(663).log("create new wifiConnectionImpl");
      WifiConnector2.instance = new WifiConnector2(appContext, wifiAdapter);
    }
    WifiConnector2.LOGGER.atInfo().withSiteId(662).log("return wifiConnectionImpl");
    return WifiConnector2.instance;
  }

  /** Creates a {@link OtaStatus} of the given type. */
  public final OtaStatus createDeviceState(int buildType) {
    // The local deviceInfo is the object returned to the caller. The release branch instead uses
    // the field this.deviceInfo, the DeviceConfig given to the constructor.
    var deviceInfo = OtaUtils.getDeviceInfo(appContext);
    BuildInfo build;
    // Type 1 selects the debugging build info, any other type the release one.
    if (buildType != 1) {
      RealityBuildInfo realityBuild = RealityBuildInfo.getInstance(appContext);
      build = realityBuild;
      // The shared instance is reassigned on each call, so it holds the DeviceConfig of the latest
      // factory that called this.
      realityBuild.deviceInfo = this.deviceInfo;
    } else {
      if (DebuggingBuildInfo.instance == null) {
        DebuggingBuildInfo.instance = new DebuggingBuildInfo(appContext);
      }
      DebuggingBuildInfo debuggingBuild = DebuggingBuildInfo.instance;
      build = debuggingBuild;
      // Debugger settings are reloaded from RequestHeaders on each call; they must be set before
      // the BuildInfo's load methods run.
      debuggingBuild.deviceInfo = RequestHeaders.getDebugger(appContext);
    }
    deviceInfo.buildInfo = build;
    return deviceInfo;
  }
}
