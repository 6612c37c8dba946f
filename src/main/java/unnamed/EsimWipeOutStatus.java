/*
 * Protobuf lite enum for eSIM wipe-out result codes 0 to 2, with UNRECOGNIZED for numbers outside
 * that set. fromCode maps a wire number back to a constant and returns null for any other code,
 * including -1, so callers must handle null. getNumber on UNRECOGNIZED delegates to
 * EnumValues.unrecognized instead of returning -1, and toString prints the raw number.
 */
package unnamed;

import com.google.protobuf.Internal;

/** Status of wiping out the eSIM profile. */
public enum EsimWipeOutStatus implements Internal.EnumLite {
  /** Not set. */
  ESIM_WIPE_OUT_STATUS_UNSPECIFIED(0),
  /** ESIM wipe out succeeded. */
  ESIM_WIPE_OUT_SUCCESS(1),
  /** ESIM wipe out failed. */
  ESIM_WIPE_OUT_FAILED(2),

  UNRECOGNIZED(-1);

  private final int value;

  private EsimWipeOutStatus(int value) {
    this.value = value;
  }

  public static EsimWipeOutStatus fromCode(int code) {
    switch (code) {
      case 0:
        return ESIM_WIPE_OUT_STATUS_UNSPECIFIED;
      case 1:
        return ESIM_WIPE_OUT_SUCCESS;
      case 2:
        return ESIM_WIPE_OUT_FAILED;
      default:
        return null;
    }
  }

  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      return EnumValues.unrecognized();
    }
    return value;
  }

  @Override
  public final String toString() {
    return Integer.toString(value);
  }
}
