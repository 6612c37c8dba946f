/*
 * When invoked, unregisters the given InternetValidationCallback from the validator's
 * ConnectivityManager and returns Unit, so it can serve as a no-argument Kotlin function, for
 * example as a cleanup action.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Unregisters the internet validation callback. */
public final class UnregisterValidationCallback implements Function0 {

  public final InternetValidator validator;
  public final InternetValidationCallback callback;

  public UnregisterValidationCallback(
      InternetValidator validator, InternetValidationCallback callback) {
    this.validator = validator;
    this.callback = callback;
  }

  @Override
  public final Object invoke() {
    ((LogBuilder) InternetValidator.Companion.getLOGGER().atInfo().withSiteId(265))
        .log("Unregistering internet validation callback.");

    InternetValidator internetValidator = validator;
    InternetValidationCallback internetValidationCallback = callback;
    // Unregistering stops the system from delivering further network events to the callback. The
    // platform throws IllegalArgumentException for a callback that is not registered, so this
    // should run once per registration.
    internetValidator.getConnectivityManager().unregisterNetworkCallback(internetValidationCallback);
    return Unit.INSTANCE;
  }
}
