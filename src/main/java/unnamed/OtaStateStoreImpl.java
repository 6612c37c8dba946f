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
 * leading R marks a stored RDM finish result (the app process finished).
 */
public final class OtaStateStoreImpl implements OtaStateStore {

  private static final LoggerFactory LOG = LoggerFactory.forClassName("adi");

  private final BootTimeSource timeSource;
  private final ProvisioningStateStore stateFlags;

  @Inject
  public OtaStateStoreImpl(CommonUtils cu, BootTimeSource ts, ProvisioningStateStore sf) {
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
  public final MainStateCode getMainState() {
    // The code is the number after the first "-" of the first part, before any suffix. For
    // example, "R0102 030405-156v3800p50,7" gives INSTANT_SHUTDOWN(156). Text without a code
    // gives MAIN_STATE_UNKNOWN, a number no state has gives UNRECOGNIZED.
    String str = (String) readStateParts().get(0);
    int start = str.indexOf('-') + 1;
    int end = start;
    while (start > 0 && end < str.length() && Character.isDigit(str.charAt(end))) {
      end++;
    }
    if (end == start) {
      return MainStateCode.MAIN_STATE_UNKNOWN;
    }
    int code = Integer.parseInt(str.substring(start, end));
    for (MainStateCode value : MainStateCode.values()) {
      if (value != MainStateCode.UNRECOGNIZED && value.getNumber() == code) {
        return value;
      }
    }
    return MainStateCode.UNRECOGNIZED;
  }

  @Override
  public final void setState(String state) {
    SystemPropertyWriter.set("persist.vendor.nfc.factoryota.state", state);
  }

  @Override
  public final void setMainState(MainStateCode state, Optional errCode) {
    // The state must not be null. An empty errCode adds nothing after the code.
    state.getClass();
    String recovery = this.stateFlags.isFinishResult() ? "R" : "";
    String timestamp = this.timeSource.formatNow();
    int code = state.getNumber();
    Optional formatted = errCode.map(new IndexedFunction(2)::invoke);
    formatted.getClass();
    // For example, a finish result at 03:04:05 on the second of January with code 3 gives "R0102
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
