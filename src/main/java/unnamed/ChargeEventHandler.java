/*
 * Callback contract taking an intent, an integer result, and a reset.
 */
package unnamed;

import android.content.Intent;

public interface ChargeEventHandler {

    void onIntent(Intent intent);
    void onResult(int result);
    void onReset();
}
