/*
 * Installs one APK at a time through a PackageInstaller session and learns the outcome by
 * receiving its own broadcast. install registers this receiver, opens a session for the APK's
 * package, streams the file in, commits with a PendingIntent for this app's action, and posts a
 * two-minute DelayedTask 7. onReceive maps the status extra to an InstallStatus. On success it
 * advances the InstallingExecutorImpl to the next APK or to completion, and failures go through
 * notifyFailure. resetSession is the shared cleanup: it clears the installing flag, unregisters
 * the receiver, drops all handler callbacks including the timeout, and abandons any open session.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.time.Duration;
import java.util.Optional;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

public class PackageInstallReceiver extends BroadcastReceiver implements ApkInstaller {
  private static final LoggerFactory LOG = LoggerFactory.forName("vn");
  /**
   * Two minutes, passed to postDelayed as 120000 ms.
   */
  private static final Duration TIMEOUT = Duration.ofMinutes(2);
  private final Context context;
  private final Handler handler;
  private final PackageManager packageManager;
  private final PackageInstaller packageInstaller;
  /**
   * A single params object is shared by every install; only the app package name is overwritten
   * per install.
   */
  private final PackageInstaller.SessionParams sessionParams;
  private boolean installing;
  private InstallingExecutorImpl callback;
  public File apkFile;
  /**
   * Tracks registration so unregisterReceiver runs only on a registered receiver; Android throws
   * when unregistering one that is not registered.
   */
  private boolean receiverRegistered;
  private PackageInstaller.Session session;
  public final Object lock;
  /**
   * Empty until onReceive gets an unrecognized status. It then holds the raw code as text and
   * replaces the supplier fallback in notifyFailure for this failure and any later failure of this
   * instance, since nothing resets it.
   */
  private Optional statusMessage;

  @Inject
  public PackageInstallReceiver(Context context, Handler handler, ConfigStore configStore) {
    this.lock = new Object();
    this.statusMessage = Optional.empty();

    this.context = context;
    this.handler = handler;
    this.packageManager = context.getPackageManager();
    this.packageInstaller = this.packageManager.getPackageInstaller();
    this.sessionParams = new PackageInstaller.SessionParams(
        PackageInstaller.SessionParams.MODE_FULL_INSTALL);
    // The downgrade setting is read once here, so a later config change does not affect this
    // instance.
    boolean isAllowedDowngrade = configStore.isDowngradeAllowed();
    this.sessionParams.setRequestDowngrade(isAllowedDowngrade);
    ((LogBuilder)LOG.atInfo().withSiteId(30))
        .log("Allow downgrade of installed apps: %b", isAllowedDowngrade);
  }

  /**
   * Cleanup runs in this order: the flag, the receiver, pending handler tasks such as the timeout,
   * and finally the session. A null session means there is nothing to abandon.
   */
  private void resetSession() {
    this.installing = false;
    if (this.receiverRegistered) {
      ((LogBuilder)LOG.atInfo().withSiteId(50))
          .log("unregisterReceiver for installation.");
      this.context.unregisterReceiver(this);
      this.receiverRegistered = false;
    }
    this.handler.removeCallbacksAndMessages(null);
    if (this.session == null) {
      return;
    }
    ((LogBuilder)LOG.atInfo().withSiteId(31))
        .log("Abandon session.");
    this.session.abandon();
    this.session = null;
  }

  @Override
  public final void cancel() {
    if (!this.installing) {
      throw new IllegalStateException("It's not installing.");
    }
    this.resetSession();
  }

  @Override
  public final boolean isInstalling() {
    return this.installing;
  }

  @Override
  public final void install(File apkFile, InstallingExecutorImpl installingExecutorImpl) {
    if (this.installing) {
      throw new IllegalStateException("It's installing.");
    }
    // The flag is set before any step that can throw; an IOException reaches notifyFailure, which
    // clears it through resetSession.
    this.installing = true;
    this.apkFile = apkFile;
    this.callback = installingExecutorImpl;

    Logger logger = LOG;
    try {
      // The receiver stays registered for the rest of the install; RECEIVER_NOT_EXPORTED limits it
      // to broadcasts from this app.
      if (!this.receiverRegistered) {
        ((LogBuilder)logger.atInfo().withSiteId(49))
            .log("registerReceiver for installation.");
        IntentFilter intentFilter =
            new IntentFilter("com.google.android.factoryota.PACKAGE_INSTALL_ACTION");
        this.context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        this.receiverRegistered = true;
      }
      ((LogBuilder)logger.atInfo().withSiteId(47))
          .log("openInstallationSession for installation.");
      PackageInstaller.SessionParams sessionParams = this.sessionParams;
      // Names the session after the archive's package; an unparseable file gives
      // "default.package".
      sessionParams.setAppPackageName(getPackageName(this.apkFile));
      PackageInstaller packageInstaller = this.packageInstaller;
      // createSession returns a session id that openSession turns into a writable session.
      PackageInstaller.Session session = this.packageInstaller.openSession(
          packageInstaller.createSession(sessionParams));
      this.session = session;
      ((LogBuilder)logger.atInfo().withSiteId(48))
          .log("openInstallationSession successfully.");
      ((LogBuilder)logger.atInfo().withSiteId(32))
          .log("addApkToInstallSession for installation.");
      String apkFileName = this.apkFile.getName();
      ((LogBuilder)logger.atInfo().withSiteId(37))
          .log("Getting output stream from file: %s.", apkFileName);
      // Writes the whole file as one entry from offset 0 with its exact length; try-with-resources
      // closes both streams even if the copy fails.
      try (OutputStream outputStream =
              session.openWrite(this.apkFile.getName(), 0, this.apkFile.length());
          InputStream inputStream = new FileInputStream(this.apkFile)) {
        StreamUtils.copy(inputStream, outputStream);
        // fsync makes the written bytes durable before the session is committed.
        this.session.fsync(outputStream);
        ((LogBuilder)logger.atInfo().withSiteId(33))
            .log("addApkToInstallSession successfully.");
      }

      PackageInstaller.Session session2 = this.session;
      ((LogBuilder)logger.atInfo().withSiteId(35)).log("createIntentSender for installation.");
      // setPackage makes the broadcast explicit to this app, which matches the non-exported
      // receiver registered above.
      Intent intent = new Intent("com.google.android.factoryota.PACKAGE_INSTALL_ACTION")
          .setPackage(this.context.getPackageName())
          .putExtra(
              "android.intent.extra.PACKAGE_NAME", getPackageName(this.apkFile));

      // The package name's hashCode is the request code, so different packages get different
      // PendingIntents. FLAG_MUTABLE lets the installer add its status extras before sending.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(
          this.context,
          getPackageName(this.apkFile).hashCode(),
          intent,
          PendingIntent.FLAG_MUTABLE);

      ((LogBuilder)logger.atInfo().withSiteId(36))
          .log("PendingIntent.getBroadcast for installation.");

      session2.commit(pendingIntent.getIntentSender());
      ((LogBuilder)logger.atInfo().withSiteId(34))
          .log("session.commit successfully.");
      // Posts DelayedTask 7 with the package name as token after 120000 ms; resetSession removes
      // it when a result arrives first.
      this.handler.postDelayed(
          new DelayedTask(this, 7),
          getPackageName(this.apkFile),
          TIMEOUT.toMillis());
      return;
    } catch (IOException e) {
      Helpers.logError(
          "installApplication failed.", '\u0026', (LogBuilder)LOG.atError(), e);
      // Reports the I/O failure as STATUS_FAILURE with the exception's message; notifyFailure also
      // undoes the registration and session opened so far.
      notifyFailure(InstallStatus.STATUS_FAILURE, getPackageName(apkFile), e.getMessage());
    }
  }

  public final String getPackageName(File file) {
    PackageInfo packageArchiveInfo =
        this.packageManager.getPackageArchiveInfo(file.getPath(), 0);
    return packageArchiveInfo != null
        ? packageArchiveInfo.packageName : "default.package";
  }

  /**
   * Resets the session first, so the receiver and timeout are gone before the caller is told. It
   * then sends the listener either the stored raw status text or the status's own code string, and
   * finally calls fail with the label.
   */
  public final void notifyFailure(
      InstallStatus installStatus,
      String packageName,
      String extraStatusMessage) {
    ((LogBuilder)LOG.atError().withSiteId(40))
        .log("Install failed! status: %s. package name: %s, extra status message: %s",
            installStatus.label, packageName, extraStatusMessage);

    this.resetSession();

    InstallingExecutorImpl installerCallback = this.callback;
    Optional formattedExtra = Optional.of(
        (String)this.statusMessage.orElseGet(new StatusCodeSupplier(installStatus)));

    installerCallback.listener.onErrorMessage(formattedExtra);
    installerCallback.fail(installStatus.label, packageName, extraStatusMessage);
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String packageName;
    Logger logger = LOG;
    ((LogBuilder)logger.atInfo().withSiteId(41))
        .log("onReceive intent.getAction(): %s",
            intent.getAction());

    // The receiver only acts on its own install action and ignores any broadcast without extras.
    if (!"com.google.android.factoryota.PACKAGE_INSTALL_ACTION".equals(intent.getAction())) {
      return;
    }
    Bundle extras = intent.getExtras();
    if (extras == null) {
      return;
    }

    // Bundle.getInt returns 0 when the status extra is missing, which then goes through the code
    // lookup below.
    int statusCode = extras.getInt("android.content.pm.extra.STATUS");
    String extraStatus =
        extras.getString("android.content.pm.extra.STATUS_MESSAGE");
    String fileName = this.apkFile != null
        ? this.apkFile.getName() : "Installation.apk";
    packageName = this.getPackageName(this.apkFile);

    // Linear search by code; a code no InstallStatus has stays STATUS_UNKNOWN.
    InstallStatus installStatus = InstallStatus.STATUS_UNKNOWN;
    for (InstallStatus value : InstallStatus.values()) {
      if (value.code == statusCode) {
        installStatus = value;
        break;
      }
    }
    String logMessage = installStatus.label;
    ((LogBuilder)logger.atInfo().withSiteId(42))
        .log("onReceive installing file %s, package name:%s, status code:%d, status message:%s, extra status message: %s.",
            fileName,
            packageName,
            statusCode,
            logMessage,
            extraStatus);

    // The ordinal selects the outcome: 1 is success, 10 is the conflicting ID case, 9 is
    // unrecognized, and 0 and 2 to 8 are ordinary failures. Any higher ordinal returns without a
    // reset, so the session, receiver and timeout stay in place.
    switch (installStatus.ordinal()) {
      case 1: {
        ((LogBuilder)logger.atInfo().withSiteId(44))
            .log("Status: STATUS_SUCCESS, Install file %s success.", fileName);
        ((LogBuilder)logger.atInfo().withSiteId(39))
            .log("Install succeeded! Extra status message: %s", extraStatus);

        // The reset comes before the next APK is started, so the next install can register the
        // receiver and open a new session.
        this.resetSession();

        // Continue with the next unpacked apk, or report that all of them are installed.
        InstallingExecutorImpl executor = this.callback;
        ApkProvider unzipper = executor.unzipper;
        // Polls the next unpacked APK. If one is present, DelayedTask 8 is posted on the
        // executor's handler instead of installing inline.
        executor.pendingApk = unzipper.pollApk();
        if (executor.pendingApk.isPresent()) {
          executor.handler.post(new DelayedTask(executor, 8));
          return;
        }
        ((LogBuilder)InstallingExecutorImpl.LOG.atInfo().withSiteId(54))
            .log("All apk files are successfully installed.");
        // With no APK left, the executor is marked idle and the unpacked files are deleted before
        // OtaInstaller gets task 13.
        executor.installing = false;
        unzipper.deleteOutputDir();
        OtaInstaller otaInstaller = executor.callback;
        otaInstaller.handler.post(new DelayedTask(otaInstaller, 13));
        return;
      }
      case 10:
        ((LogBuilder)logger.atWarning().withSiteId(46))
            .log("Conflict with current internal failure ID: %d. Need to check the correct content PackageInstaller content. extra status message:%s",
                installStatus.code,
                extraStatus);
        this.notifyFailure(installStatus, packageName, extraStatus);
        return;
      case 0:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        ((LogBuilder)logger.atError().withSiteId(43))
            .log("Install file %s failed, status: %s",
                fileName,
                logMessage);

        this.notifyFailure(installStatus, packageName, extraStatus);
        return;
      case 9:
        // The raw code is kept as text, for example "99" for status 99, so the error message shows
        // the installer's number instead of the fallback code.
        this.statusMessage = Optional.of(Integer.toString(statusCode));
        ((LogBuilder)logger.atWarning().withSiteId(45))
            .log("Unrecognized status received from installer: %s. extra status message: %s",
                logMessage,
                extraStatus);

        this.notifyFailure(installStatus, packageName, extraStatus);
        return;
      default:
        return;
    }
  }
}
