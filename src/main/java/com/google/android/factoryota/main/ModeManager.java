/*
 * Chooses and starts one update process for a factory OTA boot. The constructor builds the OTA
 * controller from the injected collaborators. It then either submits a task to the executor at
 * once or, if the user is still locked, registers a receiver for USER_UNLOCKED. startProcess, when
 * a context is still held and sotaEnabled is set, parses the colon-separated ro.boot.sota.ext and
 * ro.boot.sota.wifi properties into the FactoryOtaConfiguration from configProvider and the
 * FactoryOtaWifiConfig instance. It then sets up charging and uses the UpdateType to start the
 * RDM, CSKU, ITSD, eSIM or OTA path. Results from the install path come back through the two
 * InstallCallback2 methods and are forwarded to suwController.
 */
package com.google.android.factoryota.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.os.UserManager;
import android.text.TextUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import java.util.regex.Matcher;

import javax.inject.Inject;

import unnamed.ActionController;
import androidx.lifecycle.ViewModel;
import unnamed.BootUpMode;
import unnamed.ChargeMonitor;
import unnamed.ChargeMonitorFactory;
import unnamed.ChargeMonitorImpl;
import unnamed.ClientLogManager;
import unnamed.DeviceConfig;
import unnamed.DeviceStateImpl;
import unnamed.DispatchingConsumer;
import unnamed.DurationConstants;
import unnamed.EsimProvisioner;
import unnamed.FactoryOtaConfiguration;
import unnamed.FactoryOtaControl;
import unnamed.FactoryOtaController;
import unnamed.FactoryOtaWifiConfig;
import unnamed.InstallCallback2;
import unnamed.InstallationProcess;
import unnamed.UpdateType;
import unnamed.MultiFunction;
import unnamed.OtaEventListener;
import unnamed.OtaNetworkUtils;
import unnamed.OtaStateController;
import unnamed.OtaStatus;
import unnamed.OtaUpdateController;
import unnamed.OtaUtils;
import unnamed.PowerController;
import unnamed.PowerManagerShutdown;
import unnamed.PrefixSuffixFunction;
import unnamed.ProcessTypeProvider;
import unnamed.ProvisioningFlowCoroutine;
import unnamed.ReportingTask;
import unnamed.RetryUtils;
import unnamed.SetupBuilder;
import unnamed.Starter;
import unnamed.SsidListMatcher;
import unnamed.SystemPropertyWriter;
import unnamed.SystemUtils;
import unnamed.UncompressedResult;
import unnamed.UpdateController;
import unnamed.UserUnlockReceiver;
import unnamed.WifiMediatorController;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import unnamed.LogBuilder;
import unnamed.LoggerFactory;
import kotlinx.coroutines.BuildersKt;
import dagger.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import unnamed.auf;
import unnamed.aug;

/** Reads the boot configuration, picks the update mode and starts the matching process. */
public class ModeManager extends ViewModel implements InstallCallback2 {

  /**
   * Each UpdateType is paired with the BootUpMode that follows it. ITSD has no pair, so the lookup in
   * startProcess finds nothing for it.
   */
  private static final ImmutableMap modeTypes =
      ImmutableMap.of(
            UpdateType.RDM,
            BootUpMode.TYPE_PACKAGES_INSTALL,
            UpdateType.CSKU,
            BootUpMode.TYPE_CSKU_UPDATE,
            UpdateType.OTA,
            BootUpMode.TYPE_ROM_UPDATE,
            UpdateType.ESIM,
            BootUpMode.TYPE_ESIM_UPDATE);
  public static final aug logger = aug.i("com.google.android.factoryota.main.ModeManager");
  /**
   * Held weakly, so get() can return null once the context is gone; startProcess checks for that
   * before parsing, while the constructor uses the result directly.
   */
  public final WeakReference<Context> contextRef;
  private final DeviceConfig connectionHelper;
  private final OtaStateController storageHelper;
  private final ProcessTypeProvider packageInstaller;
  private final WifiMediatorController powerHelper;
  private final Lazy esimManagerProvider;
  private final ActionController networkHelper;
  private final ChargeMonitorFactory chargeManagerProvider;
  private final Starter shutdownController;
  public final ExecutorService executor;
  /**
   * Applied to a context, it yields the FactoryOtaConfiguration that getMode and startProcess
   * read; getMode applies it afresh on each call.
   */
  final Function configProvider = new MultiFunction(1);
  /**
   * Receives the forwarded onResultCode and onIntentReceived calls; nothing in this class assigns
   * it, so it has to be set before those callbacks arrive.
   */
  public OtaEventListener suwController;
  public final InstallationProcess rdmController;
  final UpdateController cskuManager;
  /**
   * Set only when the user was still locked at construction; otherwise it stays null.
   */
  public BroadcastReceiver userUnlockReceiver;
  final OtaUpdateController otaManager;
  /**
   * startProcess reads it through getEsimManager, which fills it on first use.
   */
  EsimProvisioner esimManager;
  /**
   * Set at the end of every startProcess call, whichever branch ran, including when the context
   * was null.
   */
  public boolean started;

  /**
   * Dagger supplies the collaborators; only the context is held weakly, and the eSIM provisioner
   * comes through Lazy so it is built only when first asked for.
   */
  @Inject
  public ModeManager(
      Context context,
      InstallationProcess installationProcess,
      DeviceConfig deviceConfig,
      OtaStateController otaStateController,
      ProcessTypeProvider processTypeProvider,
      WifiMediatorController wifiMediatorController,
      UpdateController updateController,
      Lazy<EsimProvisioner> esimManagerProvider,
      ActionController actionController,
      ChargeMonitorFactory chargeMonitorFactory,
      Starter shutdownController,
      ExecutorService executor) {
    this.contextRef = new WeakReference<>(context);
    this.rdmController = installationProcess;
    this.connectionHelper = deviceConfig;
    this.storageHelper = otaStateController;
    this.packageInstaller = processTypeProvider;
    this.powerHelper = wifiMediatorController;
    this.cskuManager = updateController;
    this.esimManagerProvider = esimManagerProvider;
    this.networkHelper = actionController;
    this.chargeManagerProvider = chargeMonitorFactory;
    this.shutdownController = shutdownController;
    this.executor = executor;
    // Built once, with its own FactoryOtaControl from createDeviceState and a PowerController over
    // the system PowerManager; startProcess reuses this instance and checks its running flag.
    this.otaManager =
        new OtaUpdateController(
            (Context) contextRef.get(),
            createDeviceState(),
            OtaUtils.getDeviceInfo((Context) contextRef.get()),
            new PowerController(
                ((Context) contextRef.get()).getSystemService(PowerManager.class),
                new PowerManagerShutdown(0)),
            actionController,
            deviceConfig,
            otaStateController,
            wifiMediatorController,
            chargeMonitorFactory);
    UserManager userManager = ((Context) contextRef.get()).getSystemService(UserManager.class);
    // An unlocked user gets the executor task right away; otherwise a UserUnlockReceiver is
    // registered for USER_UNLOCKED and kept in userUnlockReceiver.
    if (userManager.isUserUnlocked()) {
      executor.execute(new ReportingTask(this, 11));
    } else {
      this.userUnlockReceiver = new UserUnlockReceiver(this);
      IntentFilter intentFilter = new IntentFilter("android.intent.action.USER_UNLOCKED");
      ((Context) contextRef.get()).registerReceiver(userUnlockReceiver, intentFilter);

      ((auf) ((auf) logger.c()).H(403))
          .n("Registerer user unlocked receiver");
    }
  }

  /**
   * Each call builds a new FactoryOtaControl, with the boot properties read as they stand now.
   */
  private final FactoryOtaControl createDeviceState() {
    // startProcess calls readProperties on the first instance it gets from here; the instance it
    // builds later for the charge step is read for sotaEnabled directly.
    SetupBuilder builder = new SetupBuilder(0);
    builder.setContext((Context) contextRef.get());

    return builder.build();
  }

  @Override
  public final void onResultCode(int resultCode) {
    ((auf) ((auf) logger.c()).H(401))
        .o("Send SUW intent with specific result code:%d", resultCode);
    // Every result code reported through this callback goes to suwController.onError unchanged.
    suwController.onError(resultCode);
  }

  @Override
  public final void onIntentReceived(Intent intent) {
    ((auf) ((auf) logger.c()).H(402))
        .q("StartActivity with intent action:%s", intent);
    // The intent goes to suwController unchanged.
    suwController.onIntentReceived(intent);
  }

  public final UpdateType getMode() {
    Context context = (Context) contextRef.get();

    // The value is whatever the provider returns at this moment; startProcess calls this several
    // times in a row while picking its branch.
    return ((FactoryOtaConfiguration) configProvider.apply(context)).updateType;
  }

  public final void startProcess() {
    ((auf) ((auf) ModeManager.logger.c()).H(404))
        .n("Start process.");
    Context context = (Context) this.contextRef.get();
    // With no context the property parsing is skipped, but the charge step and the mode dispatch
    // below still run.
    if (context == null) {
      ((auf) ((auf) ModeManager.logger.e()).H(398))
          .n("Context is null, skipping NFC configuration");
    } else {
      FactoryOtaControl deviceState = createDeviceState();
      // sotaEnabled is read from this instance after readProperties; the same flag later gates the
      // Wi-Fi parsing and is passed to loadConfig.
      deviceState.readProperties();
      FactoryOtaConfiguration config = (FactoryOtaConfiguration) this.configProvider.apply(
          context);
      boolean sotaEnabled = ((FactoryOtaController) deviceState).sotaEnabled;
      // ro.boot.sota.ext is parsed only in this case; otherwise config stays as configProvider
      // returned it.
      if (sotaEnabled) {
        ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(423))
            .n("Wakeup by NFC, try to get config from system property");
        String nfcConfig = SystemProperties.get("ro.boot.sota.ext", null);
        // A missing or empty property clears every entry in the ext_config preferences with a
        // synchronous commit, and no options are parsed.
        if (TextUtils.isEmpty(nfcConfig)) {
          ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(450))
              .n("Can not read extra option from system property.");
          SharedPreferences.Editor editor =
              config.context
                  .getSharedPreferences("ext_config", 0)
                  .edit();
          editor.clear();
          editor.commit();

          ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(418))
              .n("Clear extra configuration");
        } else {
          ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(424))
              .q("NFC input string=%s", nfcConfig);
          // Each case reads its own arguments from the tokens after it and moves index onto the
          // last one; the ++index after the switch then steps to the next option. For example,
          // PN:abc:SM:3 gives four tokens. PN stores abc in serverUrl and leaves index at 1, the
          // step moves it to 2, SM parses 3 into sessionId and leaves index at 3, and the step to
          // 4 ends the loop.
          String[] optionEntries = TextUtils.split(nfcConfig, ":");
          int index = 0;

          do {
            String option = optionEntries[index];
            // String switches compare case-sensitively, so pn or esim fall to the default case and
            // are only logged.
            switch (option) {
              case "PN":
                auf infoMessage = (auf) ((auf) FactoryOtaConfiguration.LOGGER
                    .c()).H(433);
                // i keeps the option's position for the log while index moves onto its argument.
                int i = index++;
                infoMessage.r("param[%d]=%s, fake project name", i, optionEntries[i]);
                String projectName = optionEntries[index];
                config.serverUrl = Optional.of((Object) projectName);
                break;
              // MRAC and FIMEI are flags with no argument; they set isWifiEnabled and isRebooting
              // respectively and leave index on the option itself.
              case "MRAC":
                infoMessage = (auf) ((auf) FactoryOtaConfiguration.LOGGER.c())
                    .H(431);
                infoMessage.r("param[%d]=%s, enable use mac randomization", index,
                    optionEntries[index]);
                config.isWifiEnabled = true;
                break;
              case "FIMEI":
                infoMessage = (auf) ((auf) FactoryOtaConfiguration.LOGGER.c())
                    .H(430);
                infoMessage.r("param[%d]=%s, enable use fake imei", index, optionEntries[index]);
                config.isRebooting = true;
                break;
              // BUILD takes two arguments: BUILD:100:200 stores 100 in ssid and 200 in password,
              // and index ends on 200.
              case "BUILD":
                infoMessage = (auf) ((auf) FactoryOtaConfiguration.LOGGER.c())
                    .H(432);
                i = index++;
                infoMessage.y(
                    "param[%d]=%s, get ROM build info=%s, %s", i, optionEntries[i],
                    optionEntries[index], optionEntries[index + 1]);
                String baseBuildNumber = optionEntries[index++];
                config.ssid = Optional.of((Object) baseBuildNumber);
                String targetBuildNumber = optionEntries[index];
                config.password = Optional.of((Object) targetBuildNumber);
                break;
              case "SM":
                index++;
                // 0 is passed as the fallback to parseIntOrDefault for sessionId.
                config.sessionId = SystemUtils.parseIntOrDefault(optionEntries[index], 0);
                break;
              case "APs":
                int countIndex = index + 1;
                ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(434))
                    .x("param[%d]=%s, get router list length=%s",
                        index, optionEntries[index], optionEntries[countIndex]);
                // -1 is the fallback, so an unparsable count skips the list and leaves index on
                // the count token.
                int routerCount = SystemUtils.parseIntOrDefault(optionEntries[countIndex], -1);
                index = countIndex;
                if (routerCount >= 0) {
                  // For APs:2:r1:r2, countIndex is 1 and lastIndex 3, inside the four tokens, so
                  // r1 and r2 are stored quoted and index moves to 3. With APs:3:r1:r2, lastIndex
                  // 4 is out of range, no list is stored and index stays at 1. r1 and r2 are then
                  // read as options and fall to the default case.
                  int lastIndex = countIndex + routerCount;
                  // The router names follow the count; skip them if fewer were given.
                  if (lastIndex < optionEntries.length) {
                    ArrayList<String> routers = new ArrayList<>();
                    for (int routerIndex = countIndex + 1; routerIndex <= lastIndex;
                        routerIndex++) {
                      ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(435))
                          .q("Get Router=%s", optionEntries[routerIndex]);
                      routers.add("\"" + optionEntries[routerIndex] + "\"");
                    }
                    config.routerList = ImmutableList.copyOf(routers);
                    index = lastIndex;
                  }
                }
                break;
              case "SVPT":
                index++;
                // 55555 is the fallback when the port does not parse.
                config.port = SystemUtils.parseIntOrDefault(optionEntries[index], 55555);
                break;
              case "WUT":
                index++;
                // The raw WUT value goes into proxyUrl, which the summary log prints as
                // deviceWakeUpTimestamp.
                config.proxyUrl = Optional.of((Object) optionEntries[index]);
                break;
              // RPDL, BPFR, DEBUG and DBT take no argument; they set isWakeLockHeld,
              // isDownloadPaused, isVerified and isCharging respectively.
              case "RPDL":
                ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(427))
                    .r("param[%d]=%s, enable repeat download mode", index, optionEntries[index]);
                config.isWakeLockHeld = true;
                break;
              case "BSDL":
                // The three timings are read only when all three tokens exist and are all digits.
                // BSDL:60:30:600 stores 60, 30 and 600 seconds in otaPackageUri, otaPayloadUri and
                // otaMetadata and moves index onto 600. Otherwise the following tokens are parsed
                // as options. isFactoryReset is set in both cases.
                if (index + 3 < optionEntries.length
                    && optionEntries[index + 1].matches("\\d+")
                    && optionEntries[index + 2].matches("\\d+")
                    && optionEntries[index + 3].matches("\\d+")) {
                  ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(429))
                      .z(
                          "param[%d]=%s, enable busy download, ROM updating "
                              + "time=%s, next BSDL start delay =%s, BSDL total duration=%s",
                          index, optionEntries[index], optionEntries[index + 1],
                          optionEntries[index + 2], optionEntries[index + 3]);
                  Duration duration = Duration.ofSeconds(
                      Long.parseLong(optionEntries[index + 1]));
                  config.otaPackageUri = Optional.of(duration);
                  duration = Duration.ofSeconds(Long.parseLong(optionEntries[index + 2]));
                  config.otaPayloadUri = Optional.of(duration);
                  duration = Duration.ofSeconds(Long.parseLong(optionEntries[index + 3]));
                  config.otaMetadata = Optional.of(duration);
                  index += 3;
                } else {
                  ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(428))
                      .r("param[%d]=%s, enable busy download", index, optionEntries[index]);
                }

                config.isFactoryReset = true;
                break;
              case "BPFR":
                ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(436))
                    .r("param[%d]=%s, enable bypass factory reset",
                        index, optionEntries[index]);
                config.isDownloadPaused = true;
                break;
              case "DEBUG":
                ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(437))
                    .r("param[%d]=%s, enable debug flag from NFC", index, optionEntries[index]);
                config.isVerified = true;
                break;
              case "WFTO":
                ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(438))
                    .x("param[%d]=%s, WiFi timeout=%s sec",
                        index, optionEntries[index], optionEntries[index + 1]);
                long wifiTimeout = (long) SystemUtils.parseIntOrDefault(
                    optionEntries[index + 1], -1);
                // The timeout is kept only when it lies between RETRY_INTERVAL and
                // MAX_WAIT_DURATION in seconds, both ends included; an unparsable value becomes -1
                // and is dropped.
                if (wifiTimeout >= FactoryOtaConfiguration.RETRY_INTERVAL.toSeconds()
                    && wifiTimeout
                    <= FactoryOtaConfiguration.MAX_WAIT_DURATION.toSeconds()) {
                  Duration duration = Duration.ofSeconds(wifiTimeout);
                  config.ipAddress = Optional.of(duration);
                }
                // index moves past the timeout argument whether or not it was kept.
                index++;
                break;
              // SUC and FL each take one int argument, stored in lastErrorCode and lastStatusCode
              // respectively, with -1 when it does not parse.
              case "SUC":
                infoMessage = (auf) ((auf) FactoryOtaConfiguration.LOGGER.c())
                    .H(441);
                i = index++;
                infoMessage.x("post-action on successful update: param[%d]= %s, post-action type= %s",
                    i, optionEntries[i], optionEntries[index]);
                config.lastErrorCode = SystemUtils.parseIntOrDefault(optionEntries[index],
                    -1);
                break;
              case "FL":
                infoMessage = (auf) ((auf) FactoryOtaConfiguration.LOGGER.c())
                    .H(442);
                i = index++;
                infoMessage.x("post-action on failed update: param[%d]= %s, post-action type= %s",
                    i, optionEntries[i], optionEntries[index]);
                int errorCode = SystemUtils.parseIntOrDefault(optionEntries[index],
                    -1);
                config.lastStatusCode =
                    errorCode;
                break;
              case "DBT":
                ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(443))
                    .r("param[%d]=%s, 'disable-boost is on.", index, optionEntries[index]);
                config.isCharging = true;
                break;
              case "CSKU":
                ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(444))
                    .r("param[%d]=%s, 'enable-csku-mode is on.", index, optionEntries[index]);
                // CSKU, ESIM, ITSD and INSTL each overwrite updateType, so when several appear the
                // last one wins; INSTL selects RDM.
                config.updateType = UpdateType.CSKU;
                break;
              case "ESIM":
                ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(445))
                    .r("param[%d]=%s, 'enable-esim-mode is on.", index, optionEntries[index]);
                config.updateType = UpdateType.ESIM;
                break;
              case "ESL":
                infoMessage = (auf) ((auf) FactoryOtaConfiguration.LOGGER.c())
                    .H(446);
                infoMessage.r("param[%d]=%s, enable-esim-loop-mode.", index, optionEntries[index]);
                // elapsedTime is reset to zero first, so a limit applies only when a positive
                // number follows ESL.
                config.isDebugMode = true;
                config.elapsedTime = Duration.ZERO;
                if (index + 1 < optionEntries.length) {
                  // If the token following ESL is a string of digits, it's the loop mode duration.
                  String nextToken = optionEntries[index + 1].toLowerCase(Locale.getDefault());
                  // Any all-digit token after ESL is consumed, even when it is zero or too large
                  // for an int and so leaves elapsedTime at zero; ESL:120 gives a 120-second
                  // limit.
                  if (nextToken.matches("\\d+")) {
                    try {
                      int loopDuration = Integer.parseInt(optionEntries[index + 1]);
                      if (loopDuration > 0) {
                        config.elapsedTime = Duration.ofSeconds(loopDuration);
                        ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c())
                            .H(449)).o("eSIM loop time limit enabled: %s seconds.",
                            loopDuration);
                      } else {
                        ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c())
                            .H(447)).n("eSIM loop time limit ignored, duration <= 0.");
                      }
                    } catch (NumberFormatException ex) {
                      ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c())
                          .H(448)).n("eSIM loop time limit ignored, "
                          + "failed to parse duration.");
                    }
                    index++;
                  }
                }
                break;
              case "ITSD":
                ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(440))
                    .r("param[%d]=%s, 'instant shutdown' is enabled.", index, optionEntries[index]);
                config.updateType = UpdateType.ITSD;
                break;
              case "INSTL":
                ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(439))
                    .r("param[%d]=%s, 'install packages' is checked.", index, optionEntries[index]);
                config.updateType = UpdateType.RDM;
                break;
              default:
                ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c()).H(425))
                    .n("Can not recognize parameter type to parse.");
                break;
            }
            ++index;
          } while (index < optionEntries.length);

          auf summaryInfo = ((auf) ((auf) FactoryOtaConfiguration.LOGGER.c())
              .H(426));
          // Each Optional is read with a fallback, so options that were not given show as empty or
          // 0 in the summary.
          String baseBuildNumber = config.ssid
              .orElse("empty").toString();
          String targetBuildNumber = config.password
              .orElse("empty").toString();
          Boolean fakeImei = config.isRebooting;
          Boolean macRandomization = config.isWifiEnabled;
          Boolean busyDownload = config.isFactoryReset;
          long seconds = ((Duration) config.otaPackageUri
              .orElse(Duration.ZERO))
              .toSeconds();
          Long romUpdatingTime = seconds;
          seconds = ((Duration) config.otaPayloadUri
              .orElse(Duration.ZERO))
              .toSeconds();
          Long nextBsdlDelay = seconds;
          seconds = ((Duration) config.otaMetadata
              .orElse(Duration.ZERO))
              .toSeconds();
          Long bsdlTotalDuration = seconds;
          Boolean bypassReset = config.isDownloadPaused;
          Boolean debugFlag = config.isVerified;
          seconds = ((Duration) config.ipAddress
              .orElse(Duration.ZERO))
              .toSeconds();
          Long wifiTimeout = seconds;
          String projectName = config.serverUrl.orElse("empty")
              .toString();
          Boolean disableBoost = config.isCharging;
          Integer sessionId = config.sessionId;
          Object deviceWakeUpTimestamp = config.proxyUrl.orElse("empty");
          UpdateType updateType = config.updateType;
          Boolean esimLoopMode = config.isDebugMode;
          // The labels follow the option meanings, not the field names: ssid is printed as the
          // base build number and sessionId as schedule-ship-mode.
          summaryInfo.B(
              "Get config from system property, base build number=%s, target build "
                  + "number=%s, use fake IMEI=%b, enable MAC randomization=%b, "
                  + "enable busy download=%b, ROM updating time=%d, next BSDL start "
                  + "delay=%d, BSDL total duration=%d, bypass factory reset=%b, debug "
                  + "flag from NFC=%b, WiFi timeout=%d sec, project name=%s, disable-boost=%b, "
                  + "schedule-ship-mode=%d, deviceWakeUpTimestamp=%s, and updateType=%s, "
                  + "esimLoopMode=%b",
              baseBuildNumber, targetBuildNumber, fakeImei, macRandomization,
              busyDownload, romUpdatingTime, nextBsdlDelay, bsdlTotalDuration, bypassReset,
              debugFlag, wifiTimeout, projectName, disableBoost, sessionId, deviceWakeUpTimestamp,
              updateType, esimLoopMode);
          // This retried task runs only when NFC options were parsed; the one after the block runs
          // on every path that has a context.
          RetryUtils.runWithRetry(new ReportingTask(config, 18), DurationConstants.ONE_MINUTE,
              DurationConstants.HALF_SECOND, true);
        }
      }

      // All four retried tasks in this method pass ONE_MINUTE, HALF_SECOND and true to RetryUtils.
      RetryUtils.runWithRetry(new ReportingTask(config, 17), DurationConstants.ONE_MINUTE,
          DurationConstants.HALF_SECOND, true);
      // The Wi-Fi config is filled in place. The label lets a bad router count leave the whole
      // block, which also skips reading ro.boot.sota.serverip and the retried task at its end.
      FactoryOtaWifiConfig wifiConfig = FactoryOtaWifiConfig.getInstance(context);
      readWifiProperties:
      if (((FactoryOtaController) deviceState).sotaEnabled) {
        ((auf) ((auf) FactoryOtaWifiConfig.LOGGER.c()).H(454))
            .n("Wakeup by NFC, try to get config from system property");
        String projectName = SystemProperties.get("ro.boot.sota.wifi",
            null);
        auf debugMessage = (auf) ((auf) FactoryOtaWifiConfig.LOGGER
            .c()).H(456);
        // The password (second field) is masked before logging.
        debugMessage.q("Wifi property= %s", TextUtils.isEmpty(projectName)
            ? projectName : projectName.replaceFirst(":[^:]*", ":***"));
        // The value is ssid:password, optionally followed by APs, a router count and that many
        // router names; for a:b:APs:2:x:y the log shows a:***:APs:2:x:y.
        if (!TextUtils.isEmpty(projectName)) {
          String[] wifiSettings = TextUtils.split(projectName, ":");
          int superIndex = wifiSettings.length;
          String saveBssidList;
          // With exactly two fields, the first is either a compressed SSID list or a plain SSID.
          if (superIndex == 2) {
            int savedEnabledNetworks = 0;
            // The compressed form is expanded with SsidListMatcher.SSID_PATTERN. Groups 1 and 3
            // give the prefix and suffix, and the default SSID is group 1, group 4 and group 3
            // joined. Group 2 is split on commas, and each item passes through MultiFunction(6)
            // and a PrefixSuffixFunction built from that prefix and suffix.
            if (FactoryOtaWifiConfig.lock.matchesSsidList(wifiSettings[0])) {
              auf scanLogMessage = (auf) ((auf) FactoryOtaWifiConfig.LOGGER
                  .c()).H(463);
              saveBssidList = (String) wifiSettings[0];
              scanLogMessage.q("Handle uncompressedSsid:%s", saveBssidList);
              String uncompressedSsid = wifiSettings[0];
              if (FactoryOtaWifiConfig.lock.matchesSsidList(uncompressedSsid)) {
                Matcher matcher = SsidListMatcher.SSID_PATTERN.matcher(uncompressedSsid);
                // group() needs a successful match, so this step relies on matchesSsidList
                // accepting only strings the pattern matches.
                matcher.matches();
                String defaultSsidPrefix = matcher.group(1);
                String defaultSsidSuffix = matcher.group(3);
                String defaultSsid = defaultSsidPrefix + matcher.group(4) + defaultSsidSuffix;
                String infix = matcher.group(2);
                ImmutableList ssidList = SsidListMatcher.toSsidList(Arrays.stream(
                        infix.split(",")).map(new MultiFunction(6))
                    .map(new PrefixSuffixFunction(defaultSsidPrefix, defaultSsidSuffix)));
                UncompressedResult uncompressed = new UncompressedResult(defaultSsid, ssidList);
                // ssid, password and router entries are all stored wrapped in double quotes.
                wifiConfig.ssid = "\"" + uncompressed.defaultSsid + "\"";
                Stream stream =
                    uncompressed.ssidList.stream().map(new MultiFunction(0));
                ImmutableList.Builder builder = new ImmutableList.Builder();
                stream.forEach(new DispatchingConsumer(builder, 2));
                ImmutableList routerList = builder.build();
                wifiConfig.routerList = routerList;
                wifiConfig.password = "\"" + wifiSettings[1] + "\"";
                ((auf) ((auf) FactoryOtaWifiConfig.LOGGER.c()).H(464))
                    .x("Default router: %s, password: %s and router list is: %s.",
                        wifiConfig.ssid, "***", wifiConfig.routerList);
              } else {
                String defaultSsid = String.valueOf((Object) uncompressedSsid);
                throw new IllegalArgumentException(defaultSsid.concat(" is not a valid "
                    + "compressedSsid"));
              }
            } else {
              // savedEnabledNetworks is 0, so the first field is stored quoted as the plain SSID.
              wifiConfig.ssid = "\"" + wifiSettings[savedEnabledNetworks] + "\"";
              wifiConfig.password = "\"" + wifiSettings[1] + "\"";
              ((auf) ((auf) FactoryOtaWifiConfig.LOGGER.c()).H(462))
                  .u("Default router: %s and password: %s.", wifiConfig.ssid, "***");
            }
          } else if (superIndex > 4) {
            if (TextUtils.equals(wifiSettings[2], "APs")) {
              // The router count is at index 3 and the router names follow it.
              int wifiSize = 0;

              try {
                wifiSize = Integer.parseInt(wifiSettings[3]);
              } catch (NumberFormatException ex) {
                ((auf) ((auf) ((auf) FactoryOtaWifiConfig.LOGGER
                    .d()).g(ex))
                    .H(461))
                    .q("Wifi config data format incorrect, with router cout: %s.",
                        wifiSettings[3]);
                break readWifiProperties;
              }

              // home:pw:APs:2:r1:r2 has six fields, so at most 6 - 4 = 2 names fit and a count of
              // 2 takes r1 and r2 from indexes 4 and 5. A count of 1 would take only r1 and ignore
              // r2. With five fields a count of 2 fails this check.
              if (wifiSize > superIndex - 4) {
                ((auf) ((auf) FactoryOtaWifiConfig.LOGGER.c())
                    .H(459)).o(
                    "Wifi config data format incorrect. input length = %d", superIndex);
                break readWifiProperties;
              }

              ImmutableList.Builder builder = new ImmutableList.Builder();

              for (int i = 1; i <= wifiSize; ++i) {
                saveBssidList = "\"" + wifiSettings[3 + i] + "\"";
                builder.add(saveBssidList);
              }


              wifiConfig.routerList = builder.build();
              wifiConfig.ssid = "\"" + wifiSettings[0] + "\"";
              wifiConfig.password = "\"" + wifiSettings[1] + "\"";
              ((auf) ((auf) FactoryOtaWifiConfig.LOGGER.c())
                  .H(460)).x(
                  "Default router: %s, password: %s and router list is: %s.",
                  wifiConfig.ssid, "***", wifiConfig.routerList);
            }
          } else {
            ((auf) ((auf) FactoryOtaWifiConfig.LOGGER.c())
                .H(459)).o(
                "Wifi config data format incorrect. input length = %d", superIndex);
          }
        }

        // This is reached whenever the block above was not left early; a non-empty value replaces
        // ipAddress.
        String serverIp = SystemProperties.get("ro.boot.sota.serverip", null);
        ((auf) ((auf) FactoryOtaWifiConfig.LOGGER.c())
            .H(457)).q("Server property= %s", serverIp);
        if (!TextUtils.isEmpty(serverIp)) {
          ((auf) ((auf) FactoryOtaWifiConfig.LOGGER.c())
              .H(458)).n("Get server IP from NFC transmitter");
          wifiConfig.ipAddress = serverIp;
        }

        RetryUtils.runWithRetry(new ReportingTask(wifiConfig, 20),
            DurationConstants.ONE_MINUTE, DurationConstants.HALF_SECOND, true);
      }

      RetryUtils.runWithRetry(new ReportingTask(wifiConfig, 19),
          DurationConstants.ONE_MINUTE, DurationConstants.HALF_SECOND, true);
      ImmutableList defaultRouters;
      // When the Wi-Fi property gave no router list, the list from config.getRouterList() is used
      // instead.
      if (wifiConfig.routerList.isEmpty()) {
        ImmutableList otaRouters = config.getRouterList();
        defaultRouters = wifiConfig.routerList;
        if (defaultRouters.isEmpty()) {
          wifiConfig.routerList = otaRouters;
        } else {
          auf warningMessage = (auf) ((auf) FactoryOtaWifiConfig.LOGGER
              .e()).H(455);
          Object availableRouters = wifiConfig.routerList;
          warningMessage.q("Skipped setter since the WiFi property directly provides the"
              + " router list: %s.", availableRouters);
        }
      }

      // loadConfig receives the same sotaEnabled flag that gated the parsing above.
      connectionHelper.loadConfig(((FactoryOtaController) deviceState).sotaEnabled);
    }

    ChargeMonitor monitor = this.chargeManagerProvider.create();
    // On this path the monitor is set inactive and OtaNetworkUtils.setEnabled is called with 0.
    // Otherwise a saved stop level, when present, is written back to the sota.charge.stop.level
    // property.
    if (((FactoryOtaController) createDeviceState()).sotaEnabled) {
      monitor.setActive(false);
      OtaNetworkUtils.setEnabled((Context) this.contextRef
          .get(), 0);
    } else {
      Optional<Integer> level = ((ChargeMonitorImpl) monitor).getSavedStopLevel();
      ((auf) ((auf) ChargeMonitorImpl.LOGGER.c()).H(728))
          .q("Restoring charge stop level:%s", level);
      if (true == level.isPresent()) {
        SystemPropertyWriter.set("sota.charge.stop.level", level.get()
            .toString());
      }
    }

    // A mode with a BootUpMode entry is passed to packageInstaller through DispatchingConsumer; a
    // mode without one runs ReportingTask(mode, 12) instead.
    UpdateType mode = getMode();
    Optional<BootUpMode> sendBootupRecord =
        Optional.ofNullable((BootUpMode) modeTypes.get(mode));
    ProcessTypeProvider processTypeProvider = this.packageInstaller;
    sendBootupRecord.ifPresentOrElse(new DispatchingConsumer(processTypeProvider, 0),
        new ReportingTask(mode, 12));
    // The branches are tested in order and only one runs. If the mode is RDM or CSKU but that
    // controller is already running, none of the first four branches match, and the last one
    // starts the OTA controller if it is not running.
    if (getMode().equals(UpdateType.RDM) && !this.rdmController.isRunning()) {
      // rdmController receives this ModeManager, which implements InstallCallback2.
      this.rdmController.start(this);
    } else if (getMode().equals(UpdateType.CSKU) && !this.cskuManager.isRunning()) {
      this.cskuManager.start();
    } else if (getMode().equals(UpdateType.ITSD)) {
      this.shutdownController.start();
    } else if (getMode().equals(UpdateType.ESIM)) {
      EsimProvisioner esimManager = this.getEsimManager();
      // compareAndSet lets only the call that flips running from false to true continue; any later
      // call only logs.
      if (!esimManager.getRunning().compareAndSet(false, true)) {
        ((LogBuilder) EsimProvisioner.Companion.getLOGGER().atSevere().withSiteId(244)).log("EsimManager is already running.");
      } else {
        ClientLogManager.logEvent(33);
        // The status is paused before reset here, whereas the OTA branch resets first and pauses
        // later; the battery level passed to setSettings comes from getBytesDownloaded after the
        // reset.
        OtaStatus otaStatus = esimManager.getDeviceSettings();
        otaStatus.pause();
        Context esimContext = esimManager.getContext();
        ClientLogManager.restoreClientLog(esimContext);
        ClientLogManager.logEvent(3);
        FactoryOtaControl statusStore = esimManager.getStatusStore();
        boolean sotaEnabled = statusStore.isSotaEnabled();
        boolean rebootEnabled = statusStore.isRebootEnabled();
        otaStatus.reset();
        float batteryLevel = (float) otaStatus.getBytesDownloaded();
        ((LogBuilder) EsimProvisioner.Companion.getLOGGER().atInfo().withSiteId(229)).log("bootup battery level: %s", batteryLevel);
        ClientLogManager.setSettings(sotaEnabled, rebootEnabled, batteryLevel,
            SystemUtils.getBootReason());
        ClientLogManager.updateDeviceInfo(esimContext);
        ((LogBuilder) EsimProvisioner.Companion.getLOGGER().atSevere().withSiteId(243)).log(
            "Starting eSIM process.");
        // The last run time is zeroed before the provisioning coroutine is launched on the
        // provisioner's scheduler, and the returned Job is kept through setEsimState.
        esimManager.setLastRunTime(0L);
        ProvisioningFlowCoroutine coroutine = new ProvisioningFlowCoroutine(esimManager, null);
        esimManager.setEsimState(
            BuildersKt.launch(
                esimManager.getScheduler(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine));
      }
    } else if (!this.otaManager.running) {
      OtaUpdateController otaController = this.otaManager;
      FactoryOtaControl otaControl = otaController.cleanupHandler;
      // enableFactoryOtaMode runs first; disableWifiMediator is then called inside the log
      // statement's arguments, so removing that log line would also drop the call.
      otaControl.enableFactoryOtaMode();
      ((auf) ((auf) OtaUpdateController.logger.c()).H(539))
          .q("Start OTA process. disableWifiMediator: %b",
              otaController.wifiMediator.disableWifiMediator());
      Context appContext = otaController.appContext;
      ClientLogManager.restoreClientLog(appContext);
      ClientLogManager.addEvent(ClientLogManager.buildEvent(3,
          Optional.of((String) SystemUtils.getAppVersion(appContext).orElse("No package version"))));
      OtaStatus otaStatus = otaController.deviceState;
      boolean sotaEnabled = ((FactoryOtaController) otaControl).sotaEnabled;
      boolean rebootEnabled = ((FactoryOtaController) otaControl).rebootEnabled;
      // The battery level is read after reset, and the status is paused only after the settings
      // and device info are logged.
      otaStatus.reset();
      float batteryLevel = (float) ((DeviceStateImpl) otaStatus).batteryPercentage;
      ((auf) ((auf) OtaUpdateController.logger.c()).H(530))
          .q("bootup battery level: %s", batteryLevel);
      ClientLogManager.setSettings(sotaEnabled, rebootEnabled, batteryLevel,
          SystemUtils.getBootReason());
      ClientLogManager.updateDeviceInfo(appContext);
      otaStatus.pause();
      // A new engine is created and started with otaController as its callback; running is set
      // only after startWithCallback returns, so an exception there leaves it false.
      otaController.runner = otaController.runnerFactory.createEngine();
      otaController.runner.startWithCallback(otaController);
      otaController.running = true;
    }
    this.started = true;
  }

  public final EsimProvisioner getEsimManager() {
    // The first call resolves esimManagerProvider and caches the result in esimManager; later
    // calls return the cached instance.
    EsimProvisioner result = this.esimManager;
    if (result == null) {
      result = (EsimProvisioner) this.esimManagerProvider.get();
      this.esimManager = result;
    }
    return result;
  }
}
