/*
 * Key for storing HiltViewModelExtras in CreationExtras, printed with identity hash and class
 * name.
 */
package dagger.hilt.android.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.ClassReference;
import kotlin.text.CharsKt;

public final class HiltViewModelExtras$special$$inlined$Key$1 implements CreationExtras.Key<HiltViewModelExtras> {
  @Override
  public String toString() {
    // The hash code is written in base 16, so a hash of 255 prints as "ff".
    String objectHex = Integer.toString(hashCode(), CharsKt.checkRadix(16));
    return "CreationExtras.Key@" + objectHex + "<" + new ClassReference(HiltViewModelExtras.class).getQualifiedName() + ">";
  }
}
