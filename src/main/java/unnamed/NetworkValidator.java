package unnamed;

import android.net.Network;

import java.time.Duration;
import kotlin.coroutines.Continuation;

/** Validates internet access on a network as a suspending call. */
public interface NetworkValidator {
  /**
   * Coroutine-style call: the result may come later through the continuation instead of the return
   * value.
   */
  Object validate(Network network, Duration timeout, Continuation<? super Boolean> continuation);
}
