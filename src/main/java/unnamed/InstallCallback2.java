/*
 * Callback for an installation run's result code or result intent.
 */
package unnamed;

import android.content.Intent;

public interface InstallCallback2 {
    void onIntentReceived(Intent resultData);
    void onResultCode(int resultCode);
}
