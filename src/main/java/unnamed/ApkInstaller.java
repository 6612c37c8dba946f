/*
 * Installs one APK at a time through the platform PackageInstaller and passes the outcome to the
 * InstallingExecutorImpl given to install(). install() registers this object as a receiver for a
 * package-local action, opens a session, streams the file into it, and commits with a
 * PendingIntent that broadcasts that action back. It then posts a delayed timeout keyed by the
 * package name. The result arrives in onReceive(), which hands the extras to the executor service.
 * The installing flag, the open session and the receiver registration are shared state that
 * reset() tears down, and notifyFailure() resets before telling the executor.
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
import com.google.common.io.ByteStreams;

import java.time.Duration;
import java.util.Optional;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

/**
 * Installs apk using apis in PackageInstaller with updating state flags.
 */
public class ApkInstaller extends BroadcastReceiver implements Installer {
  public static final LoggerFactory logger = LoggerFactory.create("aai");

  /**
   * Two minutes after commit, the delayed timeout task reports TIMEOUT_STATUS as a failure.
   * reset() removes that callback first, so it does not fire after an earlier reset.
   */
  private static final Duration timeout = Duration.ofMinutes(2);

  public final Object lock = new Object();

  
  private final Handler handler;
  private final ExecutorService executorService;
  /**
   * Set at the start of install() and cleared only by reset(); install() throws while it is set
   * and stop() throws while it is clear, so the two must alternate.
   */
  private boolean installing;
  private final Context context;
  /**
   * Lets the receiver be registered once and stay registered across installs, and be unregistered
   * only when registered, since Context.unregisterReceiver throws for a receiver that is not
   * registered.
   */
  private boolean receiverRegistered;
  /**
   * Built once with MODE_FULL_INSTALL and reused for every session; install() overwrites its
   * package name each time.
   */
  private final PackageInstaller.SessionParams sessionParams;

  private PackageInstaller.Session session;
  public InstallingExecutorImpl executor;

  /**
   * When present, its text replaces the numeric status code sent to the tracker in
   * notifyFailure().
   */
  public Optional<String> errorInfo = Optional.empty();
  public File apkFile;

  private PackageInstaller packageInstaller;
  private PackageManager packageManager;

  
  @Inject
  public ApkInstaller(Context context, Handler handler, ExecutorService executorService) {
      this.context = context;
      this.handler = handler;
      this.executorService = executorService;
      this.sessionParams =
              new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
  }
  
  /**
   * Looked up on first use and cached; getPackageInstaller() builds on this the same way.
   */
  private PackageManager getPackageManager() {
    if (packageManager == null) {
      packageManager = context.getPackageManager();
    }
    return packageManager;
  }
  
  private PackageInstaller getPackageInstaller() {
    if (packageInstaller == null) {
      packageInstaller = getPackageManager().getPackageInstaller();
    }
    return packageInstaller;
  }

  @Override
  public void stop() {
    if (!installing) {
      throw new IllegalStateException("It's not installing.");
    }
    reset();
  }

  
  @Override
  public boolean isInstalling() {
    return installing;
  }

  
  @Override
  public void install(File apkFile, InstallingExecutorImpl executor) {
    if (installing) {
      throw new IllegalStateException("It's installing.");
    }
    // Set before any work, so a second install() during this one throws until reset() runs.
    installing = true;
    this.apkFile = apkFile;
    this.executor = executor;
    try {
        if (!receiverRegistered) {
          logger.atInfo().withSiteId(49).log("registerReceiver for installation.");
          IntentFilter intentFilter = new IntentFilter("com.google.android.factoryota.PACKAGE_INSTALL_ACTION");
          context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
          receiverRegistered = true;
        }

        logger.atInfo().withSiteId(47).log("openInstallationSession for installation.");
        // Read from the archive itself; an unparsable archive yields "default.package", which then
        // goes into the session parameters and the request code.
        String packageName = getPackageName(apkFile);
        sessionParams.setAppPackageName(packageName);
        // createSession only returns an id; openSession gives the Session that the APK bytes are
        // written into.
        int sessionId = getPackageInstaller().createSession(sessionParams);
        session = getPackageInstaller().openSession(sessionId);
        logger.atInfo().withSiteId(48).log("openInstallationSession successfully.");

        logger.atInfo().withSiteId(32).log("addApkToInstallSession for installation.");

        logger.atInfo().withSiteId(37).log("Getting output stream from file: %s.", apkFile.getName());
        // The session entry is named after the file and sized with its full length from offset 0,
        // so the platform knows how many bytes to expect.
        try (OutputStream sessionIn = session.openWrite(apkFile.getName(), 0, apkFile.length())) {
          try (FileInputStream is = new FileInputStream(apkFile)) {
            ByteStreams.copy(is, sessionIn);

            // fsync flushes the written bytes to storage before the streams close, and both
            // streams close before commit is reached.
            session.fsync(sessionIn);
            logger.atInfo().withSiteId(33).log("addApkToInstallSession successfully.");
          }
        }


        logger.atInfo().withSiteId(35).log("createIntentSender for installation.");
        // Get pending intent.
        Intent pendingIntent =
                new Intent("com.google.android.factoryota.PACKAGE_INSTALL_ACTION");
        // Making the intent explicit to this app means only the receiver registered above gets the
        // result broadcast.
        pendingIntent.setPackage(context.getPackageName());
        pendingIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, packageName);
        // Mutable so the installer can add its result extras; the intent is limited to this package.
        int flags = PendingIntent.FLAG_MUTABLE;
        PendingIntent intent =
                PendingIntent.getBroadcast(context, /* requestCode= */ packageName.hashCode(), pendingIntent, flags);
        logger.atInfo().withSiteId(36).log("PendingIntent.getBroadcast for installation.");
        session.commit(intent.getIntentSender());

        logger.atInfo().withSiteId(34).log("session.commit successfully.");

        // Posted only after a successful commit, so an IOException earlier leaves no timeout
        // pending.
        handler.postDelayed(new ControllerTask(this, 3), packageName, timeout.toMillis());
      } catch (IOException e) {
        LogUtils.logWithCause("installApplication failed.", '&', logger.atSevere(), e);
        // The package name is read again here because the exception may come before or after it
        // was first computed.
        notifyFailure(InstallStatus.STATUS_FAILURE, getPackageName(apkFile), e.getMessage());
      return;
    }

  }

  public String getPackageName(File apkFile) {
    PackageInfo info = getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);

    return info != null ? info.packageName : "default.package";
  }

  /**
   * Every step is guarded, so calling this with nothing active only clears the flag and the
   * handler. removeCallbacksAndMessages(null) drops every pending callback and message on this
   * handler, not just the timeout.
   */
  public void reset() {
    installing = false;
    if (receiverRegistered) {
      logger.atInfo().withSiteId(50).log("unregisterReceiver for installation.");
      context.unregisterReceiver(this);
      receiverRegistered = false;
    }

    handler.removeCallbacksAndMessages(null);
    if (session != null) {
      logger.atInfo().withSiteId(31).log("Abandon session.");
      session.abandon();
      // Clearing the reference stops a later reset() from abandoning the same session twice.
      session = null;
    }
  }

  /**
   * Resets first, so the installer is idle before the executor reacts. For example, with no
   * errorInfo and a status whose statusCode is 3, the tracker receives Optional "3".
   */
  public void notifyFailure(InstallStatus status, String packageName, String extraMessage) {
    logger
        .atSevere()
        .withSiteId(45)
        .log("Install failed! status: %s. package name: %s, extra status message: %s",
            status.statusMessage,
            packageName,
            extraMessage);
    reset();
    InstallStatusSupplier statusSupplier = new InstallStatusSupplier(status);
    Optional<String> errorCode =
        Optional.of(errorInfo.isPresent() ? errorInfo.get() : statusSupplier.get());
    executor.tracker.onInstallFailed(errorCode);
    executor.notifyFailure(
        status.statusMessage,
        packageName,
        extraMessage);
    
  }

  
  @Override
  public void onReceive(Context context, Intent intent) {
    logger.atInfo().withSiteId(46).log("onReceive intent.getAction(): %s", intent.getAction());
    if ("com.google.android.factoryota.PACKAGE_INSTALL_ACTION".equals(intent.getAction())) {
      Bundle extras = intent.getExtras();
      // Broadcasts without extras are ignored here, which leaves the pending timeout to end the
      // install.
      if (extras != null) {
        // Handles the install result extras on the executor.
        executorService.execute(new DispatchRunnable2(this, extras, 10, null));
      }
    }
  }
}
