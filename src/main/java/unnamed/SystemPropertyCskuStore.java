package unnamed;

import android.os.SystemProperties;
import com.google.protobuf.GeneratedMessageLite;

import javax.inject.Inject;

public final class SystemPropertyCskuStore implements CskuStore {
  private static final aug LOGGER = aug.i("ach");

  private final FactoryOtaControl powerMonitor;
  private final ReportingStatsSink cskuSession;

  @Inject
  public SystemPropertyCskuStore(
      FactoryOtaControl powerMonitor, CommonUtils bootstrap, ReportingStatsSink cskuSession) {
    // bootstrap is only null-checked and is not kept.
    powerMonitor.getClass();
    bootstrap.getClass();
    cskuSession.getClass();
    this.powerMonitor = powerMonitor;
    this.cskuSession = cskuSession;
  }

  /**
   * {@inheritDoc}
   *
   * <p>Reads the CSKU from the ro.boot.hardware.csku build property as a string.
   */
  @Override
  public final ServerRequest readCsku() {
    // An unset property yields an empty string, so the request carries "" rather than null.
    String csku = SystemProperties.get("ro.boot.hardware.csku", "");
    ((auf) SystemPropertyCskuStore.LOGGER.c().H(146)).u("%s: %s", "ro.boot.hardware.csku", csku);
    MessageBuilder builder = ServerRequest.DEFAULT_INSTANCE.newBuilderForType();
    builder.ensureMutable();
    ServerRequest request = (ServerRequest)builder.instance();
    csku.getClass();
    request.csku = csku;
    GeneratedMessageLite message = builder.build();
    message.getClass();
    return (ServerRequest)message;
  }

  /**
   * Writes the CSKU data to the system properties and clears them again afterwards.
   */
  @Override
  public final boolean writeCsku(DeviceEvent data) {
    ReportingStatsSink statsTruth = cskuSession;
    statsTruth.onFinish();
    SystemPropertyWriter.set("persist.vendor.factoryota.csku", data.csku);
    SystemPropertyWriter.set("persist.vendor.factoryota.signature1", data.signature1);
    SystemPropertyWriter.set("persist.vendor.factoryota.signature2", data.signature2);
    SystemPropertyWriter.set("persist.vendor.factoryota.signature3", data.signature3);
    // The values go into the persist properties first, then saveSotaConfig stores them. The session
    // records a clear on success and a reset on failure.
    boolean written = powerMonitor.saveSotaConfig();
    if (true == written) {
      statsTruth.onClear();
    } else {
      statsTruth.onReset();
    }

    // The properties are emptied on both outcomes, so the CSKU and signatures do not stay behind
    // after the call.
    SystemPropertyWriter.set("persist.vendor.factoryota.csku", "");
    SystemPropertyWriter.set("persist.vendor.factoryota.signature1", "");
    SystemPropertyWriter.set("persist.vendor.factoryota.signature2", "");
    SystemPropertyWriter.set("persist.vendor.factoryota.signature3", "");
    ((auf) SystemPropertyCskuStore.LOGGER.c().H(147)).q("The result to write CSKU data in system properties: %s", written);
    return written;
  }
}
