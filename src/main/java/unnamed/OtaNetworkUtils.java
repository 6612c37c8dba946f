package unnamed;

import android.content.Context;

/**
 * The reboot-retry count of the OTA mode: a network failure reboots the device once to retry
 * (OtaBootRunner), every request then carries the count (RequestHeaders), and a new factory OTA
 * session starts it again from 0 (ModeManager).
 */
public final class OtaNetworkUtils {
  private static final LoggerFactory LOGGER = LoggerFactory.forName("OtaNetworkUtils");
  private static final String PREFS = "ota_payload";
  private static final String KEY = "reboot_retry_count";

  private OtaNetworkUtils() {}

  public static int getRebootRetryCount(Context context) {
    return context.getSharedPreferences(PREFS, 0).getInt(KEY, 0);
  }

  /** Written with commit(), so the count is on disk before the reboot that follows. */
  public static void incrementRebootRetryCount(Context context) {
    setEnabled(context, getRebootRetryCount(context) + 1);
  }

  /** Sets the reboot-retry count. */
  public static void setEnabled(Context context, int count) {
    context.getSharedPreferences(PREFS, 0).edit().putInt(KEY, count).commit();
    LOGGER.atInfo().log("reboot retry count=%d", count);
  }
}
