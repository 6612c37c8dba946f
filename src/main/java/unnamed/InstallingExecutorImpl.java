/*
 * Drives an installation. install() unzips the package through StoredFileManager into a directory
 * beside it, then posts the stored file to the Installer on the handler, passing itself so the
 * installer can report back. Unzip failures, an empty result and failures reported by the
 * Installer all end in notifyFailure(). That method clears the stored file and posts a result
 * record to the controller. The installing flag blocks overlapping installs and gates cancel().
 */
package unnamed;

import android.os.Handler;

import java.util.Optional;

import java.io.File;

import javax.inject.Inject;

/** Processes the installation process and updates the state to the {@link StateReporter}. */
public class InstallingExecutorImpl implements InstallingExecutor {
  public static final LoggerFactory logger = LoggerFactory.create("aal");

  
  
  public final Handler handler;
  public final StateReporter tracker;
  public final Installer installer;
  public final StoredFileManager unzipper;
  /**
   * Holds the single file the unzipper reports after extraction; empty until an unzip succeeds.
   */
  public Optional<File> apkPaths = Optional.empty();
  public boolean installing;
  private final ReportBuilder resultFactory;


  

  
  @Inject
  public InstallingExecutorImpl(
          ReportBuilder resultFactory,
          StoredFileManager unzipper,
          Installer installer,
          Handler handler,
          StateReporter tracker) {
    this.resultFactory = resultFactory;
    this.unzipper = unzipper;
    this.installer = installer;
    this.handler = handler;
    this.tracker = tracker;
    logger.atInfo().withSiteId(51).log("InstallingExecutorImpl create.");
  }

  /**
   * Writes the message to the log and also sends it as a client log event.
   */
  private static void reportError(String errorMessage) {
    logger.atSevere().withSiteId(53).log("%s", errorMessage);
    ClientLogManager.logDefaultEvent(Optional.of(errorMessage));
  }

  public OtaInstallController callback;


  
  @Override
  public void cancel() {
    if (!installing) {
      throw new IllegalStateException("It's not installing.");
    }
    // Checked first because ApkInstaller.stop() throws when that installer is not installing.
    if (installer.isInstalling()) {
      installer.stop();
    }
    installing = false;
    unzipper.clearStoredFile();
  }

  
  @Override
  public boolean isInstalling() {
    return installing;
  }

  
  @Override
  public void install(ExtractionConfig extractionConfig, File packageFile, OtaInstallController controller) {
    if (installing) {
      throw new IllegalStateException("It's already installing.");
    }
    // Stored before any failure path, because notifyFailure() posts to this controller.
    callback = controller;
    ClientLogManager.logEvent(24);
    tracker.startInstallApps();
    // The file name without its extension names the unzip target.
    String fileName = new File(packageFile.getName()).getName();
    int extensionIndex = fileName.lastIndexOf('.');
    // Example: "app.v2.zip" gives "app.v2", since only the last dot counts, and the target becomes
    // a sibling directory with that name; a name with no dot is used whole.
    String baseName = extensionIndex != -1 ? fileName.substring(0, extensionIndex) : fileName;
    if (!unzipper.replaceFile(
            extractionConfig,
            packageFile,
            new File(
                    packageFile.getParent(),
                    baseName))) {
      reportError("Unzip installation file failed.");
      notifyFailure(
          "UNZIP_FILE_FAILURE",
          packageFile.getName(),
          "Unzip installation file failed.");
    } else {
      apkPaths = unzipper.getStoredFile();
      if (apkPaths.isEmpty()) {
        reportError("Unzip installation file successfully but there is no apk file.");
        notifyFailure(
                "NO_INSTALLING_APK",
                packageFile.getName(),
                "Unzip installation file successfully but there is no apk file.");
      } else {
        // Set only after extraction produced a file, so a failure before this point leaves nothing
        // for cancel() to undo.
        installing = true;

        // start installing all apks
        logger.atInfo().withSiteId(55).log("startInstalling apks.");
        // Posted rather than called directly, so the installer starts on the handler's thread
        // after install() returns.
        handler.post(() -> installer.install(apkPaths.get(), this));
      }
    }
  }

  /**
   * ApkInstaller.notifyFailure() calls this too. The record and state 2 are written on the
   * controller before the task is posted, so the task sees both.
   */
  public void notifyFailure(String installStatus, String packageName, String extraMessage) {
    installing = false;
    unzipper.clearStoredFile();
    callback.packageConfig = resultFactory.createRecord(installStatus, packageName, extraMessage);
    callback.state = 2;
    callback.handler.post(new ControllerTask(callback, 8));
  }
}
