/*
 * Keeps a client log in one static protobuf builder that every caller shares. setSettings and
 * updateDeviceInfo replace its settings and device-info sub-messages. The log methods append
 * timestamped events, and clearClientLog resets the whole log. saveClientLog writes a built
 * snapshot to client.log under the app data directory's proto_log folder, restoreClientLog merges
 * that file back into the builder, and deleteSavedLog removes the file. None of the methods
 * synchronize.
 */
package unnamed;

import android.content.Context;
import com.google.protobuf.Internal;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.CodedInputStream;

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

  public static final MessageBuilder CLIENT_LOG_BUILDER = ClientLog.DEFAULT_INSTANCE.newBuilderForType();

  /**
   * saveClientLog uses this snapshot of the builder's current state as what goes to disk.
   */
  public static ClientLog getClientLog() {
    return (ClientLog) CLIENT_LOG_BUILDER.build();
  }

  /**
   * Builds a fresh device info from the two config singletons and installs it only at the end.
   * Fields whose Optional is empty keep their defaults: an empty string, or 0.
   */
  public static void updateDeviceInfo(Context context) {
    FactoryOtaWifiConfig factoryOtaWifiConfig = FactoryOtaWifiConfig.getInstance(context);
    FactoryOtaConfiguration configuration = FactoryOtaConfiguration.getInstance(context);

    MessageBuilder builder = ClientLogDeviceInfo.DEFAULT_INSTANCE.newBuilderForType();
    // As assigned here, deviceModel_ takes the Wi-Fi config's ssid and serialNumber_ takes its
    // ipAddress.
    String deviceModel = factoryOtaWifiConfig.ssid;
    builder.ensureMutable();
    ClientLogDeviceInfo info = (ClientLogDeviceInfo) builder.instance();
    // getClass() throws on null, and it does so before the shared log is touched, so any earlier
    // device info stays in place.
    deviceModel.getClass(); // null check
    info.deviceModel_ = deviceModel;
    String serialNumber = factoryOtaWifiConfig.ipAddress;
    builder.ensureMutable();
    ClientLogDeviceInfo info1 = (ClientLogDeviceInfo) builder.instance();
    serialNumber.getClass(); // null check
    info1.serialNumber_ = serialNumber;
    // The four booleans are stored under other names: wake lock goes to autoUpdate_, factory reset
    // to wifiOnly_, rebooting to mobileData_ and download paused to roaming_.
    boolean wakeLockHeld = configuration.isWakeLockHeld;
    builder.ensureMutable();
    ((ClientLogDeviceInfo) builder.instance()).autoUpdate_ = wakeLockHeld;
    boolean factoryReset = configuration.isFactoryReset;
    builder.ensureMutable();
    ((ClientLogDeviceInfo) builder.instance()).wifiOnly_ = factoryReset;
    boolean rebooting = configuration.isRebooting;
    builder.ensureMutable();
    ((ClientLogDeviceInfo) builder.instance()).mobileData_ = rebooting;
    boolean downloadPaused = configuration.isDownloadPaused;
    builder.ensureMutable();
    ((ClientLogDeviceInfo) builder.instance()).roaming_ = downloadPaused;
    configuration.ssid.ifPresent(value -> {
      builder.ensureMutable();
      ((ClientLogDeviceInfo) builder.instance()).firmwareVersion_ = (String) value;
    });
    configuration.password.ifPresent(value -> {
      builder.ensureMutable();
      ((ClientLogDeviceInfo) builder.instance()).countryCode_ = (String) value;
    });

    // ipAddress carries a Duration here, and only whole seconds are kept; for example, 90.5 s is
    // stored as 90.
    configuration
        .ipAddress
        .map(duration -> ((Duration) duration).getSeconds())
        .ifPresent(seconds -> {
          builder.ensureMutable();
          ((ClientLogDeviceInfo) builder.instance()).wakeUpSeconds_ = (Long) seconds;
        });

    // Items come from the Wi-Fi config's router list when it has entries, otherwise from
    // configuration.getRouterList(). Each element goes to a DispatchingConsumer on this builder.
    if (!factoryOtaWifiConfig.routerList.isEmpty()) {
      factoryOtaWifiConfig.routerList.forEach(new DispatchingConsumer(builder, 4));
    } else {
      configuration.getRouterList().forEach(new DispatchingConsumer(builder, 4));
    }

    Optional wakeUpDateTime;
    // proxyUrl is parsed as a timestamp and rewritten as month/day/year with a 24-hour clock, in
    // the default time zone.
    if (configuration.proxyUrl.isPresent()) {
      Optional instant = SystemUtils.parseTimestamp((String) configuration.proxyUrl.get());
      // An empty parse result logs at severe level and leaves wakeUpDateTime_ empty rather than
      // failing the update.
      if (instant.isEmpty()) {
        ((LogBuilder) ((LogBuilder) SystemUtils.LOG.atSevere()).withSiteId(762)).log("[deviceWakeUpDateTime]: empty instant");
        wakeUpDateTime = Optional.empty();
      } else {
        String converted = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US)
            .format(Date.from((Instant) instant.get()));
        ((LogBuilder) ((LogBuilder) SystemUtils.LOG.atInfo()).withSiteId(761))
            .q("[deviceWakeUpDateTime]: converted %s", converted);
        wakeUpDateTime = Optional.of(converted);
      }
    } else {
      wakeUpDateTime = Optional.empty();
    }
    wakeUpDateTime.ifPresent(value -> {
      builder.ensureMutable();
      ((ClientLogDeviceInfo) builder.instance()).wakeUpDateTime_ = (String) value;
    });

    ClientLogDeviceInfo deviceInfo = (ClientLogDeviceInfo) builder.build();
    CLIENT_LOG_BUILDER.ensureMutable();
    ClientLog clientLog = (ClientLog) CLIENT_LOG_BUILDER.instance();
    deviceInfo.getClass(); // null check
    clientLog.deviceInfo_ = deviceInfo;
    // Bit 2 marks device info as present; clearClientLog clears the same bit.
    clientLog.bitField0_ |= 2;
  }

  /**
   * Appends one event. A null event throws before the list changes.
   */
  public static void addEvent(LogEvent event) {
    CLIENT_LOG_BUILDER.ensureMutable();
    ClientLog clientLog = (ClientLog) CLIENT_LOG_BUILDER.instance();
    event.getClass(); // null check
    Internal.ProtobufList events = clientLog.events_;
    // copy the list before adding when it cannot be modified
    if (!events.isModifiable()) {
      // The copy is sized at double the current size; for example, 5 events give room for 10.
      clientLog.events_ = events.mutableCopyWithCapacity(events.size() * 2);
    }
    clientLog.events_.add(event);
  }

  /**
   * Empties the events and drops all three sub-messages with their presence bits: 1 for settings,
   * 2 for device info, 4 for system info. The saved file is not touched.
   */
  public static void clearClientLog() {
    ((auf) ((auf) LOGGER.c()).H(688)).n("Clear the ClientLog");
    CLIENT_LOG_BUILDER.ensureMutable();
    ClientLog clientLog = (ClientLog) CLIENT_LOG_BUILDER.instance();
    // This reuses the default instance's empty, unmodifiable list, so the next addEvent takes the
    // copy branch.
    clientLog.events_ = ClientLog.DEFAULT_INSTANCE.events_;
    CLIENT_LOG_BUILDER.ensureMutable();
    ClientLog clientLog1 = (ClientLog) CLIENT_LOG_BUILDER.instance();
    clientLog1.deviceInfo_ = null;
    clientLog1.bitField0_ &= ~2;
    CLIENT_LOG_BUILDER.ensureMutable();
    ClientLog clientLog2 = (ClientLog) CLIENT_LOG_BUILDER.instance();
    clientLog2.settings_ = null;
    clientLog2.bitField0_ &= ~1;
    CLIENT_LOG_BUILDER.ensureMutable();
    ClientLog clientLog3 = (ClientLog) CLIENT_LOG_BUILDER.instance();
    clientLog3.systemInfo_ = null;
    clientLog3.bitField0_ &= ~4;
  }

  /**
   * Removes client.log if it exists. The in-memory log is left as it is.
   */
  public static void deleteSavedLog(Context context) {
    File file = getLogFile(context);
    ((auf) ((auf) LOGGER.c()).H(689))
        .q("Delete the saved log. The file exists: %b", file.exists());
    if (file.exists()) {
      file.delete();
    }
  }

  /**
   * Merges the file into the shared builder instead of replacing it. Saved events are appended
   * after any already in memory, and set sub-messages are merged field by field. A missing file
   * does nothing.
   */
  public static void restoreClientLog(Context context) {
    File file = getLogFile(context);
    ((auf) ((auf) LOGGER.c()).H(691))
        .q("Restore the ClientLog. The file exists: %b", file.exists());
    if (file.exists()) {
      try (FileInputStream input = new FileInputStream(file)) {
        MessageBuilder builder = CLIENT_LOG_BUILDER;
        ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
        CodedInputStream codedInput = CodedInputStream.newInstance(input);
        builder.mergeFrom(codedInput, registry);
        // This throws an IOException subtype if parsing ended on a group-end tag rather than at
        // the end of input, and the catch logs that like a read failure.
        codedInput.checkLastTagWas(0);
      } catch (IOException e) {
        ((auf) ((auf) ((auf) LOGGER.e()).g(e)).H(692)).q("Exception :%s", e);
      }
    }
  }

  /**
   * Truncates and rewrites client.log with a built snapshot. On an I/O error the exception is
   * logged and the in-memory log is kept.
   */
  public static void saveClientLog(Context context) {
    ClientLog clientLog = getClientLog();
    File file = getLogFile(context);
    try (FileOutputStream output = new FileOutputStream(file)) {
      clientLog.writeTo(output);
      ((auf) ((auf) LOGGER.c()).H(693)).q("Save to local file: %s", file.getAbsolutePath());
    } catch (IOException e) {
      ((auf) ((auf) ((auf) LOGGER.e()).g(e)).H(694)).q("Exception :%s", e);
    }
  }

  /**
   * Resolves dataDir/proto_log/client.log and creates proto_log if it is missing.
   */
  private static File getLogFile(Context context) {

    Path dir =
        Path.of(context.getDataDir().getAbsolutePath(), "proto_log");
    Path path;
    try {
      // An existing directory is accepted without error.
      path = Files.createDirectories(dir);
    } catch (IOException e) {
      ((auf) ((auf) ((auf) LOGGER.e()).g(e)).H(690)).q("Exception :%s", e);
      // If creation fails, the same path is still returned, so later file operations find nothing
      // or fail into their own catch.
      path = dir;
    }
    File file = path.toFile();
    file = new File(file.getAbsolutePath(), "client.log");
    return file;
  }

  /**
   * Replaces the log's settings and sets presence bit 1. enabled_ is always false and
   * initialState_ copies screenOn. A null mainState throws before the log changes.
   */
  public static void setSettings(
      boolean screenOn, boolean charging, float level, String mainState) {
    MessageBuilder builder = ClientLogSettings.DEFAULT_INSTANCE.newBuilderForType();
    builder.ensureMutable();
    ((ClientLogSettings) builder.instance()).screenOn_ = screenOn;
    builder.ensureMutable();
    ((ClientLogSettings) builder.instance()).charging_ = charging;
    builder.ensureMutable();
    ((ClientLogSettings) builder.instance()).enabled_ = false;
    builder.ensureMutable();
    ((ClientLogSettings) builder.instance()).initialState_ = screenOn;
    builder.ensureMutable();
    ((ClientLogSettings) builder.instance()).level_ = level;
    builder.ensureMutable();
    ClientLogSettings settings = (ClientLogSettings) builder.instance();
    mainState.getClass(); // null check
    settings.label_ = mainState;
    ClientLogSettings builtSettings = (ClientLogSettings) builder.build();
    CLIENT_LOG_BUILDER.ensureMutable();
    ClientLog clientLog = (ClientLog) CLIENT_LOG_BUILDER.instance();
    builtSettings.getClass(); // null check
    clientLog.settings_ = builtSettings;
    clientLog.bitField0_ |= 1;
  }

  /**
   * Builds an event without adding it to the log. sessionId_ is the current local date-time
   * string, and detail_ stays empty when detail is absent.
   */
  public static LogEvent buildEvent(int eventCode, Optional<String> detail) {
    MessageBuilder builder = LogEvent.DEFAULT_INSTANCE.newBuilderForType();
    String sessionId = SystemUtils.getLocalDateTime();
    builder.ensureMutable();
    LogEvent newEvent = (LogEvent) builder.instance();
    sessionId.getClass(); // null check
    newEvent.sessionId_ = sessionId;
    builder.ensureMutable();
    ((LogEvent) builder.instance()).eventCode_ = eventCode - 2;
    detail.ifPresent(value -> {
      builder.ensureMutable();
      ((LogEvent) builder.instance()).detail_ = value;
    });
    LogEvent event = (LogEvent) builder.build();
    return event;
  }

  public static void logDefaultEvent(Optional<String> param) {
    // Always uses code 101, which is stored as 99.
    addEvent(buildEvent(101, param));
  }

  public static void logEvent(int eventCode) {
    // DefaultClientLogReporter.logEventCode routes here.
    logEventWithOptional(eventCode, Optional.empty());
  }

  public static void logEventWithOptional(int eventCode, Optional<String> detail) {
    addEvent(buildEvent(eventCode, detail));
  }
}
