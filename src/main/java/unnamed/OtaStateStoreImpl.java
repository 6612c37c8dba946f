package unnamed;

import android.os.SystemProperties;

import java.time.Duration;
import java.util.Optional;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import kotlin.text.StringsKt;

/**
 * The state property holds "[R]MMdd HHmmss-code[suffix]", optionally followed by ",error". The
 * leading R marks recovery mode.
 */
public final class OtaStateStoreImpl implements OtaStateStore {

  private static final LoggerFactory LOG = LoggerFactory.forName("adi");

  private final BootTimeSource timeSource;
  private final ConfigStore stateFlags;

  @Inject
  public OtaStateStoreImpl(CommonUtils cu, BootTimeSource ts, ConfigStore sf) {
    // These calls are null checks on the injected arguments. The first argument is checked but not
    // kept.
    cu.getClass();
    ts.getClass();
    sf.getClass();
    this.timeSource = ts;
    this.stateFlags = sf;
  }

  /** Splits the state property into its comma separated parts. */
  private static final List readStateParts() {
    CharSequence sp = SystemProperties.get("persist.vendor.nfc.factoryota.state", "");
    sp.getClass();
    // Splits on every comma and keeps empty parts. Text without a comma, including an empty
    // property, gives a one-element list, so the list is never empty. For example, "R0102
    // 030405-3,7" gives ["R0102 030405-3", "7"].
    return StringsKt.split(sp, new String[] {","}, false, 0);
  }

  @Override
  public final Duration getStateDuration() {
    List parts = readStateParts();
    String str = (String) (parts.size() > 0 ? parts.get(0) : null);
    if (str == null) {
      str = "";
    }
    String token = "R";
    // Drops the first "-" and everything after it, then everything up to and including "R". For
    // example, "R0102 030405-3" becomes "0102 030405".
    int idx = StringsKt.indexOf(str, "-", 0, false);
    if (idx != -1) {
      String oldValue = str.substring(0, idx);
      oldValue.getClass();
      str = oldValue;
    }
    idx = StringsKt.indexOf(str, token, 0, false);
    if (idx != -1) {
      String oldValue = str.substring(idx + 1, str.length());
      oldValue.getClass();
      str = oldValue;
    }
    // This may be null when the remaining text is not a valid timestamp.
    return this.timeSource.parseDuration(str);
  }

  @Override
  public final String getState() {
    String sp = SystemProperties.get("persist.vendor.nfc.factoryota.state", "");
    sp.getClass();
    return sp;
  }

  @Override
  public final void setState(String state) {
    SystemPropertyWriter.set("persist.vendor.nfc.factoryota.state", state);
  }

  @Override
  public final void setMainState(act state, Optional errCode) {
    // The state must not be null. An empty errCode adds nothing after the code.
    state.getClass();
    String recovery = this.stateFlags.isRecoveryMode() ? "R" : "";
    String timestamp = this.timeSource.formatNow();
    int code = state.getCode();
    Optional formatted = errCode.map(new MappingFunction(new IndexedFunction(2), 0));
    formatted.getClass();
    // For example, recovery mode at 03:04:05 on the second of January with code 3 gives "R0102
    // 030405-3".
    String errMsg =
        recovery + timestamp + "-" + code
            + String.valueOf(formatted.isPresent() ? formatted.get() : "");
    LOG.atInfo().withSiteId(602).log("Set main state into property:%s", errMsg);
    SystemPropertyWriter.set("persist.vendor.nfc.factoryota.state", errMsg);
  }

  @Override
  public final void setErrorState(int errCode) {
    List oldState = readStateParts();
    // Keeps only the first part, which replaces any earlier error, and stores errCode minus 2. For
    // example, errCode 5 appends ",3".
    String errMsg = ((String) oldState.get(0)) + "," + (errCode - 2);
    LOG.atInfo().withSiteId(601).log("Set error state into property:%s", errMsg);
    SystemPropertyWriter.set("persist.vendor.nfc.factoryota.state", errMsg);
  }
}
