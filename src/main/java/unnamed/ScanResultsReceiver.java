/*
 * Bridges a scan broadcast to a waiting thread. Each onReceive reads whether results were updated,
 * logs it through WifiConfigResolver's shared logger, and counts the latch down once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import java.util.concurrent.CountDownLatch;

final class ScanResultsReceiver extends BroadcastReceiver {
    /**
     * A latch created with count 1 is released by the first broadcast; later broadcasts leave it
     * at zero.
     */
    final CountDownLatch scanLatch;

    public ScanResultsReceiver(CountDownLatch latch) {
        super();
        this.scanLatch = latch;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The flag defaults to false when the intent lacks the extra.
        boolean success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
        ((LogBuilder) ((LogBuilder) WifiConfigResolver.logger.atInfo()).withSiteId(672)).log("SCAN_RESULTS_AVAILABLE_ACTION received, success: %b", success);
        // Signal that the scan has completed, regardless of success or failure.
        scanLatch.countDown();
    }
}
