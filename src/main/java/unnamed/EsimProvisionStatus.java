package unnamed;

import com.google.protobuf.Internal;

/** Status of installing a profile to the eSIM chip. */
public enum EsimProvisionStatus implements Internal.EnumLite {
  /** Not set. */
  ESIM_PROVISION_STATUS_UNSPECIFIED(0),
  /** ESIM activation succeeded. */
  ESIM_SUCCESS(1),
  /** ESIM activation failed in the eUICC. */
  ESIM_EUICC_FAILED(2),
  /** An installation operation is in progress. */
  ESIM_IN_PROGRESS(3),
  /** The device has no connectivity. */
  ESIM_NO_CONNECTIVITY(4),
  /** The device has already been provisioned. */
  ESIM_ALREADY_PROVISIONED(5),
  /** The device failed to enable data roaming. */
  ESIM_DATA_ROAMING_FAILED(6),
  /** The device failed to verify connectivity. */
  ESIM_CONNECTIVITY_VERIFICATION_FAILED(7),
  UNRECOGNIZED(-1);

  private final int value;

  private EsimProvisionStatus(int value) {
    this.value = value;
  }

  public static EsimProvisionStatus fromCode(int code) {
    switch (code) {
      case 0:
        return ESIM_PROVISION_STATUS_UNSPECIFIED;
      case 1:
        return ESIM_SUCCESS;
      case 2:
        return ESIM_EUICC_FAILED;
      case 3:
        return ESIM_IN_PROGRESS;
      case 4:
        return ESIM_NO_CONNECTIVITY;
      case 5:
        return ESIM_ALREADY_PROVISIONED;
      case 6:
        return ESIM_DATA_ROAMING_FAILED;
      case 7:
        return ESIM_CONNECTIVITY_VERIFICATION_FAILED;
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
