/*
 * Writes an int to the global cw_disable_wifimediator setting, waits five seconds, then reads the
 * setting back to confirm the value stuck.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class SettingsWifiMediatorSettings implements WifiMediatorSettings {
  private static final LoggerFactory LOG = LoggerFactory.forName("akr");

  private final Context context;

  @Inject
  public SettingsWifiMediatorSettings(@ApplicationContext Context context) {
    this.context = Objects.requireNonNull(context);
  }

  /**
   * Blocks the calling thread for about 5 seconds, so keep it off the main thread. An
   * InterruptedException escapes unchecked.
   */
  @Override
  public final boolean putIntAndWaitTimeout(int value) {
    String key = "cw_disable_wifimediator";
    long timeoutSeconds = 5L;
    LogMessage msg = LOG.atInfo().withSiteId(784);
    msg.log("key: %s, value: %s, uri: %s, timeoutSeconds: %d", key, value, Settings.Global.getUriFor(
        key), timeoutSeconds);

    Settings.Global.putInt(context.getContentResolver(), key, value);

    try {
      Thread.sleep(TimeUnit.SECONDS.toMillis(timeoutSeconds));
    } catch (InterruptedException e) {
      throw sneakyThrow(e);
    }
    LOG.atInfo().withSiteId(785).log("timeoutSeconds: %s timeout", timeoutSeconds);

    // A missing key reads as -1. The call succeeds only when the value read after the wait equals
    // the one written, so another writer changing the setting during the sleep makes it return
    // false.
    int result = Settings.Global.getInt(context.getContentResolver(), key, -1);
    return value == result;
  }

  // Rethrows a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
