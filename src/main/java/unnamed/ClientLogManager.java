package unnamed;

import android.content.Context;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.Optional;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Keeps the ClientLog in a builder and saves it to, restores it from and deletes it from a local
 * file.
 */
public class ClientLogManager {

  public static final aug LOGGER = aug.i("");

  public static final bgo CLIENT_LOG_BUILDER = ClientLog.DEFAULT_INSTANCE.i();

  public static ClientLog getClientLog() {
    return (ClientLog) CLIENT_LOG_BUILDER.c();
  }

  public static void updateDeviceInfo(Context context) {
    FactoryOtaWifiConfig factoryOtaWifiConfig = FactoryOtaWifiConfig.getInstance(context);
    FactoryOtaConfiguration configuration = FactoryOtaConfiguration.getInstance(context);

    bgo builder = ClientLogDeviceInfo.DEFAULT_INSTANCE.i();
    String deviceModel = factoryOtaWifiConfig.deviceModel;
    builder.g();
    ClientLogDeviceInfo info = (ClientLogDeviceInfo) builder.b;
    deviceModel.getClass(); // null check
    info.deviceModel_ = deviceModel;
    String serialNumber = factoryOtaWifiConfig.serialNumber;
    builder.g();
    ClientLogDeviceInfo info1 = (ClientLogDeviceInfo) builder.b;
    serialNumber.getClass(); // null check
    info1.serialNumber_ = serialNumber;
    boolean wakeLockHeld = configuration.wakeLockHeld;
    builder.g();
    ((ClientLogDeviceInfo) builder.b).autoUpdate_ = wakeLockHeld;
    boolean factoryReset = configuration.factoryReset;
    builder.g();
    ((ClientLogDeviceInfo) builder.b).wifiOnly_ = factoryReset;
    boolean rebooting = configuration.rebooting;
    builder.g();
    ((ClientLogDeviceInfo) builder.b).mobileData_ = rebooting;
    boolean downloadPaused = configuration.downloadPaused;
    builder.g();
    ((ClientLogDeviceInfo) builder.b).roaming_ = downloadPaused;
    configuration.firmwareVersion.ifPresent(value -> {
      builder.g();
      ((ClientLogDeviceInfo) builder.b).firmwareVersion_ = (String) value;
    });
    configuration.countryCode.ifPresent(value -> {
      builder.g();
      ((ClientLogDeviceInfo) builder.b).countryCode_ = (String) value;
    });

    configuration
        .wakeUpInterval
        .map(duration -> ((Duration) duration).getSeconds())
        .ifPresent(seconds -> {
          builder.g();
          ((ClientLogDeviceInfo) builder.b).wakeUpSeconds_ = (Long) seconds;
        });

    if (!factoryOtaWifiConfig.routerList.isEmpty()) {
      factoryOtaWifiConfig.routerList.forEach(new BuilderConsumer(builder, 4));
    } else {
      configuration.getRouterList().forEach(new BuilderConsumer(builder, 4));
    }

    Optional wakeUpDateTime;
    if (configuration.proxyUrl.isPresent()) {
      Optional instant = SystemUtils.parseTimestamp((String) configuration.proxyUrl.get());
      if (instant.isEmpty()) {
        ((auf) ((auf) SystemUtils.LOGGER.e()).H(762)).n("[deviceWakeUpDateTime]: empty instant");
        wakeUpDateTime = Optional.empty();
      } else {
        String converted = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US)
            .format(Date.from((Instant) instant.get()));
        ((auf) ((auf) SystemUtils.LOGGER.c()).H(761))
            .q("[deviceWakeUpDateTime]: converted %s", converted);
        wakeUpDateTime = Optional.of(converted);
      }
    } else {
      wakeUpDateTime = Optional.empty();
    }
    wakeUpDateTime.ifPresent(value -> {
      builder.g();
      ((ClientLogDeviceInfo) builder.b).wakeUpDateTime_ = (String) value;
    });

    ClientLogDeviceInfo deviceInfo = (ClientLogDeviceInfo) builder.c();
    CLIENT_LOG_BUILDER.g();
    ClientLog clientLog = (ClientLog) CLIENT_LOG_BUILDER.b;
    deviceInfo.getClass(); // null check
    clientLog.deviceInfo_ = deviceInfo;
    clientLog.bitField0_ |= 2;
  }

  public static void addEvent(LogEvent event) {
    CLIENT_LOG_BUILDER.g();
    ClientLog clientLog = (ClientLog) CLIENT_LOG_BUILDER.b;
    event.getClass(); // null check
    bgv events = clientLog.events_;
    // copy the list before adding when it cannot be modified
    if (!events.c()) {
      clientLog.events_ = bgr.q(events);
    }
    clientLog.events_.add(event);
  }

  public static void clearClientLog() {
    ((auf) ((auf) LOGGER.c()).H(688)).n("Clear the ClientLog");
    CLIENT_LOG_BUILDER.g();
    ClientLog clientLog = (ClientLog) CLIENT_LOG_BUILDER.b;
    clientLog.events_ = bhn.a;
    CLIENT_LOG_BUILDER.g();
    ClientLog clientLog1 = (ClientLog) CLIENT_LOG_BUILDER.b;
    clientLog1.deviceInfo_ = null;
    clientLog1.bitField0_ &= ~2;
    CLIENT_LOG_BUILDER.g();
    ClientLog clientLog2 = (ClientLog) CLIENT_LOG_BUILDER.b;
    clientLog2.settings_ = null;
    clientLog2.bitField0_ &= ~1;
    CLIENT_LOG_BUILDER.g();
    ClientLog clientLog3 = (ClientLog) CLIENT_LOG_BUILDER.b;
    clientLog3.systemInfo_ = null;
    clientLog3.bitField0_ &= ~4;
  }

  public static void deleteSavedLog(Context context) {
    File file = getLogFile(context);
    ((auf) ((auf) LOGGER.c()).H(689))
        .q("Delete the saved log. The file exists: %b", file.exists());
    if (file.exists()) {
      file.delete();
    }
  }

  public static void restoreClientLog(Context context) {
    File file = getLogFile(context);
    ((auf) ((auf) LOGGER.c()).H(691))
        .q("Restore the ClientLog. The file exists: %b", file.exists());
    if (file.exists()) {
      try (FileInputStream input = new FileInputStream(file)) {
        bgo builder = CLIENT_LOG_BUILDER;
        bgi registry = bgi.a();
        bfz codedInput = bfz.J(input);
        builder.g();
        try {
          bhm.a.a(builder.b).g(builder.b, bga.p(codedInput), registry);
        } catch (RuntimeException e) {
          if (e.getCause() instanceof IOException) {
            throw (IOException) e.getCause();
          }
          throw e;
        }
        codedInput.z(0);
      } catch (IOException e) {
        ((auf) ((auf) ((auf) LOGGER.e()).g(e)).H(692)).q("Exception :%s", e);
      }
    }
  }

  public static void saveClientLog(Context context) {
    bfm clientLog = getClientLog();
    File file = getLogFile(context);
    try (FileOutputStream output = new FileOutputStream(file)) {
      clientLog.c(output);
      ((auf) ((auf) LOGGER.c()).H(693)).q("Save to local file: %s", file.getAbsolutePath());
    } catch (IOException e) {
      ((auf) ((auf) ((auf) LOGGER.e()).g(e)).H(694)).q("Exception :%s", e);
    }
  }

  private static File getLogFile(Context context) {

    Path dir =
        Path.of(context.getDataDir().getAbsolutePath(), "proto_log");
    Path path;
    try {
      path = Files.createDirectories(dir);
    } catch (IOException e) {
      ((auf) ((auf) ((auf) LOGGER.e()).g(e)).H(690)).q("Exception :%s", e);
      path = null;
    }
    File file = path.toFile();
    file = new File(file.getAbsolutePath(), "client.log");
    return file;
  }

  public static void setSettings(
      boolean screenOn, boolean charging, float level, String mainState) {
    bgo builder = ClientLogSettings.DEFAULT_INSTANCE.i();
    builder.g();
    ((ClientLogSettings) builder.b).screenOn_ = screenOn;
    builder.g();
    ((ClientLogSettings) builder.b).charging_ = charging;
    builder.g();
    ((ClientLogSettings) builder.b).enabled_ = false;
    builder.g();
    ((ClientLogSettings) builder.b).initialState_ = screenOn;
    builder.g();
    ((ClientLogSettings) builder.b).level_ = level;
    builder.g();
    ClientLogSettings settings = (ClientLogSettings) builder.b;
    mainState.getClass(); // null check
    settings.label_ = mainState;
    ClientLogSettings builtSettings = (ClientLogSettings) builder.c();
    CLIENT_LOG_BUILDER.g();
    ClientLog clientLog = (ClientLog) CLIENT_LOG_BUILDER.b;
    builtSettings.getClass(); // null check
    clientLog.settings_ = builtSettings;
    clientLog.bitField0_ |= 1;
  }

  public static LogEvent buildEvent(int eventCode, Optional<String> detail) {
    bgo builder = LogEvent.DEFAULT_INSTANCE.i();
    String sessionId = SystemUtils.getSessionId();
    builder.g();
    LogEvent newEvent = (LogEvent) builder.b;
    sessionId.getClass(); // null check
    newEvent.sessionId_ = sessionId;
    builder.g();
    ((LogEvent) builder.b).eventCode_ = eventCode - 2;
    detail.ifPresent(value -> {
      builder.g();
      ((LogEvent) builder.b).detail_ = value;
    });
    LogEvent event = (LogEvent) builder.c();
    return event;
  }

  public static void logDefaultEvent(Optional<String> param) {
    addEvent(buildEvent(101, param));
  }

  public static void logEvent(int eventCode) {
    logEventWithOptional(eventCode, Optional.empty());
  }

  public static void logEventWithOptional(int eventCode, Optional<String> detail) {
    addEvent(buildEvent(eventCode, detail));
  }
}
