/*
 * Wi-Fi result callback that releases a waiting CountDownLatch on both success and failure,
 * marking success on the shared monitor.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

final class WifiCompletionListener implements WifiConnectListener {
    final CountDownLatch latch;
    final ChargeMonitorImpl monitor;

    public WifiCompletionListener(ChargeMonitorImpl monitor,CountDownLatch latch) {
        this.latch = latch;
        this.monitor = monitor;
    }

    @Override
    public void onWifiConnected(final ConnectedInfo connectedInfo) {
        ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(705)).log("onWiFiCompleted:%s",connectedInfo);
        // Set before countDown, so a thread returning from latch.await is guaranteed to see the
        // flag; a failure leaves it unchanged.
        monitor.wifiCompleted = true;
        latch.countDown();
    }

    @Override
    public void onWifiFailed(final WifiConnectError wifiConnectError) {
        ((LogMessage)((LogMessage)ChargeMonitorImpl.LOGGER.atInfo()).withLogSite(706)).log("onWiFiFinish:%s",wifiConnectError);
        latch.countDown();
    }
}
