package unnamed;

import android.content.Context;
import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer merged by id. Case 3 opens the preferences in which WifiMediatorControllerImpl
 * records that this client disabled the Wi-Fi mediator.
 */
public final class SwitchingFunction implements Function0 {
  private final int id;
  private final Object owner;

  public SwitchingFunction(Object owner, int id) {
    this.id = id;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    switch (id) {
      case 3:
        return ((WifiMediatorControllerImpl) owner)
            .context
            .getSharedPreferences("wifi_mediator", Context.MODE_PRIVATE);
      default:
        throw new IllegalArgumentException("Unknown id: " + id);
    }
  }
}
