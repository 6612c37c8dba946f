/*
 * Static helpers for two separate jobs. One attaches device, build, battery, configuration and
 * retry headers to an outgoing HTTP connection. The other fills fields of an EsimResult protobuf
 * through its builder. The setters write into the builder's instance after ensureMutable and set
 * presence bits, so buildEvent must come after them to include their values. Also included are a
 * warning logger that records its message as a client event, and a shared DebuggerSettings.
 */
package unnamed;

import android.content.Context;
import com.google.protobuf.GeneratedMessageLite;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import java.util.Optional;

import java.net.HttpURLConnection;
import java.util.Locale;

import javax.inject.Inject;

public final class RequestHeaders {

  /**
   * Created by the first getDebugger call with that caller's context and returned to every later
   * caller.
   */
  private static DebuggerSettings debugger;

  @Inject
  public RequestHeaders() {}

  public RequestHeaders(byte[] unused) {}

  public static final void logMessage(String msg) {
    EsimConfigObtainer.LOGGER.atWarning().withSiteId(299).log("%s", msg);
    ClientLogManager.logDefaultEvent(Optional.of(msg));
  }

  public static DebuggerSettings getDebugger(Context context) {
    if (debugger == null) {
      DebuggerSettings.LOGGER.atInfo().withSiteId(482).log("create new Debugger reference");
      debugger = new DebuggerSettings(context);
    }
    return debugger;
  }

  /**
   * HttpURLConnection.setRequestProperty throws IllegalStateException once connected, so this must
   * run before the connection is opened.
   */
  public static void applyDeviceHeaders(HttpURLConnection client, Context context, OtaStatus session) {
    client.setRequestProperty("dev-datetime", SystemUtils.getLocalDateTime());
    client.setRequestProperty("serial", session.getProjectName());
    client.setRequestProperty("build", session.getStatusText());
    client.setRequestProperty("build-id", Build.ID);
    client.setRequestProperty("build-fingerprint", Build.FINGERPRINT);

    FactoryOtaConfiguration configuration = FactoryOtaConfiguration.getInstance(context);

    // A present serverUrl replaces Build.PRODUCT in this header.
    client.setRequestProperty("product", (String) configuration.serverUrl.orElse(Build.PRODUCT));
    // TextUtils.isEmpty treats null and "" alike, so the header is left out in both cases.
    if (!TextUtils.isEmpty(session.getVersion())) {
      client.setRequestProperty("imei", session.getVersion());
    }
    // The empty default means the header is omitted when the property is unset.
    String cdtHwid = SystemProperties.get("ro.boot.cdt_hwid", "");
    if (!TextUtils.isEmpty(cdtHwid)) {
      client.setRequestProperty("cdt-hwid", cdtHwid);
    }

    client.setRequestProperty("battery-percentage", String.valueOf(session.getBytesDownloaded()));
    client.setRequestProperty("battery-temperature", String.valueOf(session.getBytesTotal()));
    client.setRequestProperty("battery-voltage", String.valueOf(session.getElapsedSeconds()));

    // An empty Optional skips all four battery-intent headers; each int extra falls back to -1
    // when the intent lacks it.
    Intent batteryIntent = (Intent) session.getError().orElse(null);
    if (batteryIntent != null) {
      client.setRequestProperty("battery-raw-status",
          String.valueOf(batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)));
      client.setRequestProperty("battery-plugged-type",
          String.valueOf(batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)));
      client.setRequestProperty("battery-health",
          String.valueOf(batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)));
      client.setRequestProperty("battery-technology",
          batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
    }

    // Uses the same serverUrl override as product, then trims and lower-cases with Locale.US so
    // the result does not depend on device locale; " Foo " becomes "foo".
    Optional.ofNullable((String) configuration.serverUrl.orElse(Build.DEVICE))
        .map(String::trim)
        .map(it -> it.toLowerCase(Locale.US))
        .ifPresent(it -> client.setRequestProperty("build-device", it));

    int rebootRetryCount = OtaNetworkUtils.getRebootRetryCount(context);
    // Count 0 sends nothing; the header appears only after at least one reboot retry.
    if (rebootRetryCount > 0) {
      client.setRequestProperty("X-FactoryOTA-Reboot-Retry", String.valueOf(rebootRetryCount));
    }
  }

  public static final EsimResult buildEvent(MessageBuilder builder) {
    GeneratedMessageLite message = builder.build();
    // getClass null-checks the built message before the cast, which requires the builder to
    // produce an EsimResult.
    message.getClass();
    return (EsimResult) message;
  }

  public static final void setPayload(ProtoLiteMessageTwo payload, MessageBuilder builder) {
    payload.getClass();
    builder.ensureMutable();
    EsimResult event = (EsimResult) builder.instance();
    event.provisionResult = payload;
    // Bit 1 marks provisionResult as present; setLabel uses bit 2 for message.
    event.bitField |= 1;
  }

  public static final void setLabel(String label, MessageBuilder builder) {
    label.getClass();
    builder.ensureMutable();
    EsimResult event = (EsimResult) builder.instance();
    event.bitField |= 2;
    event.message = label;
  }

  public static final void setType(int type, MessageBuilder builder) {
    // Type 0 is rejected with NullPointerException; type 5 stores outcome 3. No presence bit is
    // set for outcome.
    if (type == 0) {
      throw new NullPointerException();
    }
    builder.ensureMutable();
    EsimResult event = (EsimResult) builder.instance();
    // 1 stands for an unrecognized value, the others are shifted by two.
    event.outcome = type == 1 ? EnumValues.unrecognized() : type - 2;
  }
}
