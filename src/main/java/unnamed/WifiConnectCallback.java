/*
 * Passes the connector's asynchronous result back to connectWifi, which is blocked on the latch.
 * Success marks the manager connected and then releases the latch; failure only releases it. The
 * waiting caller resumes either way and learns the outcome from the connected flag.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

final class WifiConnectCallback implements DownloadCallback3 {

    final CountDownLatch latch;

    final RechargeManager manager;

    public WifiConnectCallback(RechargeManager manager, CountDownLatch latch) {
        this.latch = latch;
        this.manager = manager;
    }

    @Override
    public final void onSucceeded(ConnectedInfo connectedInfo) {
        ((LogBuilder) ((LogBuilder) RechargeManager.LOG.atInfo()).withSiteId(568)).log("onWiFiCompleted:%s", connectedInfo);
        // Set before countDown, so the thread returning from await sees true.
        manager.connected = true;
        latch.countDown();
    }

    @Override
    public final void onFailed(WifiConnectFailure failure) {
        ((LogBuilder) ((LogBuilder) RechargeManager.LOG.atInfo()).withSiteId(569)).log("", failure);
        // Failure leaves connected as it was, so connectWifi returns without a connection.
        latch.countDown();
    }
}
