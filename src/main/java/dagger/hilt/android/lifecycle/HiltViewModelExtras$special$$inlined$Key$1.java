package dagger.hilt.android.lifecycle;

import unnamed.CreationExtrasKey;
import unnamed.StringConstants;
import unnamed.bzt;

/**
 * Key object under which a whole HiltViewModelExtras is stored in creation extras.
 */
public final class HiltViewModelExtras$special$$inlined$Key$1 implements CreationExtrasKey<HiltViewModelExtras> {
  @Override
  public String toString() {
    // No hashCode override in this class; a hash of 255 prints as "ff".
    String objectHex = Integer.toString(hashCode(), 16);
    int defaultValue = StringConstants.DEFAULT_VALUE;
    return "CreationExtras.Key@" + objectHex + "<" + new bzt(HiltViewModelExtras.class).c() + ">";
  }
}
