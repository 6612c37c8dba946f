/*
 * Supplies typed HiltViewModelExtras keys; Kotlin's class-reification check runs before each key
 * is created.
 */
package dagger.hilt.android.lifecycle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HiltViewModelExtras$Companion {
  public final <T> HiltViewModelExtras$Key<T> Key() {
    Intrinsics.needClassReification();
    return new HiltViewModelExtras$Companion$Key$1();
  }

  private HiltViewModelExtras$Companion() {
  }

  /**
   * Ignores its marker argument and delegates to the private constructor.
   */
  public HiltViewModelExtras$Companion(DefaultConstructorMarker maybeRunBlocking) {
    this();
  }
}
