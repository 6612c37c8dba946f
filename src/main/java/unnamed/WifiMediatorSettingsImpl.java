/*
 * Writes the global cw_disable_wifimediator setting, waits a fixed five seconds, then reads it
 * back and reports whether the stored value matches the one written.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

public final class WifiMediatorSettingsImpl implements WifiMediatorSettings {
  private static final LoggerFactory LOG = LoggerFactory.forClassName("adw");
  private final Context context;

  @Inject
  public WifiMediatorSettingsImpl(@ApplicationContext Context context) {
    context.getClass();
    this.context = context;
  }

  @Override
  public final boolean putIntAndWaitTimeout(int value) {
    try {
      LoggerBuilder logger = WifiMediatorSettingsImpl.LOG;
      ((LogBuilder) logger.atInfo().withSiteId(627)).log("key: %s, value: %s, uri: %s, timeoutSeconds: %d", "cw_disable_wifimediator", value, Settings.Global.getUriFor("cw_disable_wifimediator"), 5L);
      Context context = this.context;
      // The calling thread is blocked for five seconds before the read-back; an unset key reads as
      // -1.
      Settings.Global.putInt(context.getContentResolver(), "cw_disable_wifimediator", value);
      Thread.sleep(5000L);
      ((LogBuilder) logger.atInfo().withSiteId(628)).log("timeoutSeconds: %s timeout", 5L);
      return value == Settings.Global.getInt(context.getContentResolver(), "cw_disable_wifimediator", -1);
    } catch (Throwable thrown) {
      // Any failure, including checked ones such as the InterruptedException from sleep, is
      // rethrown unchanged even though the method declares none.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
