package unnamed;

import android.content.Intent;

/** Listeners of OTA related events. */
public interface OtaEventListener {
  /** Invoked when the OTA procedure is finished. */
  public void onFinished();

  /**
   * Invoked with an error code.
   *
   * @param error the code of the error
   */
  public void onError(int error);

  /**
   * Invoked when an intent is received.
   *
   * @param intent the original intent
   */
  public void onIntentReceived(Intent intent);
}
