/*
 * Builds a WifiConfiguration for a given SSID and password. On watch devices it first turns on
 * high-accuracy location mode and tries to build a config from cached scan results. If that fails,
 * it runs an active scan and waits up to scanTimeout for the scan-results broadcast. A config
 * built from a matching scan gets the SSID and password filled in and is returned. Otherwise,
 * including on other devices or after a SecurityException, it returns a default PSK config that
 * allows both WPA-PSK and SAE.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.provider.Settings;

import java.time.Duration;
import java.util.Optional;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WifiConfigGenerator {

  private static final aug logger = aug.i("ais");

  private final Context context;
  /**
   * Supplies the adapter for scans and the context used to register the broadcast receiver; the
   * generator reads those fields directly.
   */
  private final WifiConfigResolver scanHelper;

  public WifiConfigGenerator(Context context, WifiAdapter wifiAdapter) {
    this.scanHelper = new WifiConfigResolver(context, wifiAdapter);
    this.context = context;
  }

  public final WifiConfiguration generateWifiConfig(
      String ssid, String password, Duration scanTimeout) {
    // Only watch devices try the scan-based path; other devices go straight to the default config
    // below.
    if (context
        .getPackageManager()
        .hasSystemFeature(PackageManager.FEATURE_WATCH)) {
      // For Wear devices, location services need to be enabled for Wi-Fi scan.
      try {
        // Writing a secure setting needs system permission; without it a SecurityException skips
        // the whole scan path and the default config is used.
        Settings.Secure.putInt(
            context.getContentResolver(),
            Settings.Secure.LOCATION_MODE,
            Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        logger.c().H(649).n("Wearable: Location services enabled for Wi-Fi scan.");

        WifiConfigResolver.logger.c().H(680).q("Checking cached scan results for SSID: %s", ssid);
        // Cached results are tried first, so no scan is started when a config can already be built
        // from them.
        Optional<WifiConfiguration> scannedConfig =
            WifiConfigResolver.buildConfigFromScan(scanHelper.wifiAdapter.getScanResults(), ssid);
        if (scannedConfig.isPresent()) {
          WifiConfigResolver.logger
              .c()
              .H(687)
              .n("SSID found in cached scan results with PSK/SAE support.");
        } else {
          WifiConfigResolver.logger
              .c()
              .H(681)
              .q("SSID not in cache or no PSK/SAE support, starting active scan for SSID: %s", ssid);
          // The latch is handed to ScanResultsReceiver and awaited below; registering before
          // startScan means a broadcast that arrives just after the scan starts still reaches the
          // receiver.
          CountDownLatch latch = new CountDownLatch(1);
          ScanResultsReceiver receiver = new ScanResultsReceiver(latch);
          IntentFilter filter = new IntentFilter();
          filter.addAction("android.net.wifi.SCAN_RESULTS");
          scanHelper.context.registerReceiver(receiver, filter);
          // If the scan cannot start, no broadcast is awaited, so the receiver is unregistered at
          // once and the result is empty.
          if (!scanHelper.wifiAdapter.startScan()) {
            scanHelper.context.unregisterReceiver(receiver);
            WifiConfigResolver.logger
                .d()
                .H(686)
                .n("wifiManager.startScan() failed. Cannot perform active scan.");
            scannedConfig = Optional.empty();
          } else {
            boolean scanFinished = false;
            try {
              WifiConfigResolver.logger.c().H(682).n("Waiting for scan results broadcast...");
              // For example, a 10-second scanTimeout waits 10000 ms; on expiry the result is empty
              // even if the scan finishes later.
              if (latch.await(scanTimeout.toMillis(), TimeUnit.MILLISECONDS)) {
                scanFinished = true;
              } else {
                WifiConfigResolver.logger
                    .e()
                    .H(684)
                    .n("Timed out waiting for scan results broadcast.");
                scannedConfig = Optional.empty();
              }
            } catch (InterruptedException e) {
              // Restores the interrupt flag so callers can still see the interruption after this
              // method falls back.
              Thread.currentThread().interrupt();
              WifiConfigResolver.logger
                  .d()
                  .g(e)
                  .H(685)
                  .n("Interrupted while waiting for scan results.");
              scannedConfig = Optional.empty();
            } finally {
              // Unregistered in finally, so the receiver is removed after success, timeout and
              // interrupt alike.
              scanHelper.context.unregisterReceiver(receiver);
            }
            if (scanFinished) {
              WifiConfigResolver.logger
                  .c()
                  .H(683)
                  .n("Active scan finished, fetching scan results.");
              // Results are read again only after the broadcast; they may still lack the SSID, in
              // which case the Optional stays empty.
              scannedConfig =
                  WifiConfigResolver.buildConfigFromScan(
                      scanHelper.wifiAdapter.getScanResults(), ssid);
            }
          }
        }

        if (scannedConfig.isPresent()) {
          logger
              .c()
              .H(652)
              .q("Using config based on capabilities for scanned SSID: %s", ssid);
          WifiConfiguration config = scannedConfig.get();
          // The scan-derived config keeps its own security settings; only the SSID and key are
          // overwritten with the caller's values.
          config.SSID = ssid;
          config.preSharedKey = password;
          return config;
        } else {
          logger.c().H(650).n("SSID not found in scan result. Fallback to default logic.");
        }
      } catch (SecurityException e) {
        logger
            .d()
            .g(e)
            .H(651)
            .n("Failed to enable location services. Fallback to default logic.");
      }
    }
    logger
        .c()
        .H(648)
        .q(
            "[generateWifiConfig]ssid:%s, SAE|WPA_PSK KeyMgmt, SECURITY_TYPE_PSK",
            ssid);
    // The default config allows both WPA-PSK and SAE key management, with TKIP and CCMP ciphers
    // over RSN, so one config can join either a WPA2 or a WPA3 personal network.
    WifiConfiguration wifiConfig = new WifiConfiguration();
    wifiConfig.SSID = ssid;
    wifiConfig.preSharedKey = password;
    wifiConfig.status = WifiConfiguration.Status.ENABLED;
    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.SAE);
    wifiConfig.setSecurityParams(WifiConfiguration.SECURITY_TYPE_PSK);
    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
    return wifiConfig;
  }
}
