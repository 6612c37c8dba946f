/*
 * Assembles NetworkRequest2 report messages from the build's incremental version, version names
 * for the packages listed in the stored configuration, the finish flag from the provisioning store
 * and the client log. The three build methods follow the same order and differ only in what goes
 * into the envelope: nothing extra, a record or an event. setConfig replaces the configuration
 * that both buildAppInfo and getConfigValue read, so it affects every later report and lookup.
 * Until then the default instance is used.
 */
package unnamed;

import android.content.Context;
import android.os.SystemProperties;

import java.util.Optional;

import javax.inject.Inject;

public class ReportBuilderImpl implements ReportBuilder {
    public static final aug LOG = aug.i("aax");
    public final Context context;
    /**
     * Only used for isFinishResult, whose value becomes the envelope's finishResult in each
     * report.
     */
    private final ProvisioningStateStore networkChecker;
    /**
     * Only used to read the current state that buildDeviceInfo logs before taking the client log.
     */
    private final OtaStateStore deviceInfoProvider;
    /**
     * Starts as the default instance and is replaced as a whole by setConfig; a null stored here
     * makes the next report or getConfigValue throw NullPointerException when a field is read.
     */
    private DiagnosisRequestMessage config;

    @Inject
    public ReportBuilderImpl(Context context, ProvisioningStateStore provisioningStateStore, OtaStateStore factoryOtaStateService) {
        this.context = context;
        this.networkChecker = provisioningStateStore;
        this.deviceInfoProvider = factoryOtaStateService;
        this.config = DiagnosisRequestMessage.DEFAULT_INSTANCE;
    }

    /**
     * Order matters: the state event is logged before the log is read, and the log is read before
     * it is cleared and its saved copy deleted. Every build method calls this, so each report
     * consumes the client log.
     */
    private final ClientLog buildDeviceInfo() {
        ClientLogManager.logEventWithOptional(31, Optional.of(this.deviceInfoProvider.getState()));
        ClientLog clientLog = ClientLogManager.getClientLog();
        ClientLogManager.clearClientLog();
        ClientLogManager.deleteSavedLog(this.context);
        return clientLog;
    }

    /**
     * A config without a header falls back to the default header instead of throwing.
     */
    private final ExtractionConfig buildAppInfo(DiagnosisRequestMessage diagnosisRequestMessage) {
        ExtractionConfig source = diagnosisRequestMessage.header;
        if (source == null) {
            source = ExtractionConfig.DEFAULT_INSTANCE;
        }
        MessageBuilder messageBuilder = ExtractionConfig.DEFAULT_INSTANCE.newBuilderForType();
        String name = source.name;
        messageBuilder.ensureMutable();
        ExtractionConfig extractionConfig = (ExtractionConfig)messageBuilder.instance();
        // A null name throws NullPointerException here, before any package is looked up.
        name.getClass();
        extractionConfig.name = name;
        // Each package entry is copied together with its installed version name.
        source.packages.forEach(new PackageVersionFiller(this, messageBuilder));
        // The builder was filled in place by PackageVersionFiller, so the built config holds one
        // entry per source package, in source order.
        return (ExtractionConfig)messageBuilder.build();
    }

    @Override
    public final TripleStringMessage createRecord(String string, String string2, String string3) {
        MessageBuilder messageBuilder = TripleStringMessage.DEFAULT_INSTANCE.newBuilderForType();
        messageBuilder.ensureMutable();
        TripleStringMessage tripleStringMessage = (TripleStringMessage)((Object)messageBuilder.instance());
        string.getClass();
        tripleStringMessage.first = string;
        messageBuilder.ensureMutable();
        tripleStringMessage = (TripleStringMessage)((Object)messageBuilder.instance());
        string2.getClass();
        tripleStringMessage.second = string2;
        messageBuilder.ensureMutable();
        tripleStringMessage = (TripleStringMessage)((Object)messageBuilder.instance());
        // The first parameter is reused to hold the third value, so string no longer refers to the
        // first argument after this.
        string = string3;
        string.getClass();
        tripleStringMessage.third = string;
        return (TripleStringMessage)messageBuilder.build();
    }

    @Override
    public final NetworkRequest2 buildSystemReport() {
        MessageBuilder messageBuilder = NetworkRequest2.DEFAULT_INSTANCE.newBuilderForType();
        // A missing property gives the literal "err" rather than an empty value.
        String buildVersion = SystemProperties.get("ro.build.version.incremental", "err");
        messageBuilder.ensureMutable();
        NetworkRequest2 networkRequest2 = (NetworkRequest2)messageBuilder.instance();
        buildVersion.getClass();
        networkRequest2.buildVersion = buildVersion;
        // Runs a PackageManager lookup for each configured package on every report.
        ExtractionConfig appInfo = this.buildAppInfo(this.config);
        messageBuilder.ensureMutable();
        networkRequest2 = (NetworkRequest2)messageBuilder.instance();
        appInfo.getClass();
        networkRequest2.appInfo = appInfo;
        networkRequest2.bitField0_ |= 1;
        MessageBuilder envelopeBuilder = ReportEnvelope.DEFAULT_INSTANCE.newBuilderForType();
        boolean bl = this.networkChecker.isFinishResult();
        envelopeBuilder.ensureMutable();
        ((ReportEnvelope)envelopeBuilder.instance()).finishResult = bl;
        ReportEnvelope envelope = (ReportEnvelope)envelopeBuilder.build();
        messageBuilder.ensureMutable();
        networkRequest2 = (NetworkRequest2)messageBuilder.instance();
        envelope.getClass();
        networkRequest2.envelope = envelope;
        networkRequest2.bitField0_ |= 2;
        // This call has side effects on the shared client log, so even a report that is built and
        // never sent consumes it.
        ClientLog clientLog = this.buildDeviceInfo();
        messageBuilder.ensureMutable();
        networkRequest2 = (NetworkRequest2)messageBuilder.instance();
        clientLog.getClass();
        networkRequest2.clientLog = clientLog;
        networkRequest2.bitField0_ |= 4;
        return (NetworkRequest2)messageBuilder.build();
    }

    @Override
    public final NetworkRequest2 buildReportWithRecord(TripleStringMessage tripleStringMessage) {
        MessageBuilder messageBuilder = NetworkRequest2.DEFAULT_INSTANCE.newBuilderForType();
        String buildVersion = SystemProperties.get("ro.build.version.incremental", "err");
        messageBuilder.ensureMutable();
        NetworkRequest2 networkRequest2 = (NetworkRequest2)messageBuilder.instance();
        buildVersion.getClass();
        networkRequest2.buildVersion = buildVersion;
        ExtractionConfig appInfo = this.buildAppInfo(this.config);
        messageBuilder.ensureMutable();
        networkRequest2 = (NetworkRequest2)messageBuilder.instance();
        appInfo.getClass();
        networkRequest2.appInfo = appInfo;
        networkRequest2.bitField0_ |= 1;
        MessageBuilder envelopeBuilder = ReportEnvelope.DEFAULT_INSTANCE.newBuilderForType();
        boolean bl = this.networkChecker.isFinishResult();
        envelopeBuilder.ensureMutable();
        ((ReportEnvelope)envelopeBuilder.instance()).finishResult = bl;
        envelopeBuilder.ensureMutable();
        ReportEnvelope reportEnvelope = (ReportEnvelope)envelopeBuilder.instance();
        tripleStringMessage.getClass();
        reportEnvelope.record = tripleStringMessage;
        reportEnvelope.bitField0_ |= 1;
        ReportEnvelope envelope = (ReportEnvelope)envelopeBuilder.build();
        messageBuilder.ensureMutable();
        networkRequest2 = (NetworkRequest2)messageBuilder.instance();
        envelope.getClass();
        networkRequest2.envelope = envelope;
        networkRequest2.bitField0_ |= 2;
        ClientLog clientLog = this.buildDeviceInfo();
        messageBuilder.ensureMutable();
        networkRequest2 = (NetworkRequest2)messageBuilder.instance();
        clientLog.getClass();
        networkRequest2.clientLog = clientLog;
        networkRequest2.bitField0_ |= 4;
        return (NetworkRequest2)messageBuilder.build();
    }

    @Override
    public final NetworkRequest2 buildReportWithEvent(FlagStringMessage flagStringMessage) {
        MessageBuilder messageBuilder = NetworkRequest2.DEFAULT_INSTANCE.newBuilderForType();
        String buildVersion = SystemProperties.get("ro.build.version.incremental", "err");
        messageBuilder.ensureMutable();
        NetworkRequest2 networkRequest2 = (NetworkRequest2)messageBuilder.instance();
        buildVersion.getClass();
        networkRequest2.buildVersion = buildVersion;
        ExtractionConfig appInfo = this.buildAppInfo(this.config);
        messageBuilder.ensureMutable();
        networkRequest2 = (NetworkRequest2)messageBuilder.instance();
        appInfo.getClass();
        networkRequest2.appInfo = appInfo;
        networkRequest2.bitField0_ |= 1;
        MessageBuilder envelopeBuilder = ReportEnvelope.DEFAULT_INSTANCE.newBuilderForType();
        boolean bl = this.networkChecker.isFinishResult();
        envelopeBuilder.ensureMutable();
        ((ReportEnvelope)envelopeBuilder.instance()).finishResult = bl;
        envelopeBuilder.ensureMutable();
        ReportEnvelope reportEnvelope = (ReportEnvelope)envelopeBuilder.instance();
        flagStringMessage.getClass();
        reportEnvelope.event = flagStringMessage;
        reportEnvelope.bitField0_ |= 2;
        ReportEnvelope envelope = (ReportEnvelope)envelopeBuilder.build();
        messageBuilder.ensureMutable();
        networkRequest2 = (NetworkRequest2)messageBuilder.instance();
        envelope.getClass();
        networkRequest2.envelope = envelope;
        networkRequest2.bitField0_ |= 2;
        ClientLog clientLog = this.buildDeviceInfo();
        messageBuilder.ensureMutable();
        networkRequest2 = (NetworkRequest2)messageBuilder.instance();
        clientLog.getClass();
        networkRequest2.clientLog = clientLog;
        networkRequest2.bitField0_ |= 4;
        return (NetworkRequest2)messageBuilder.build();
    }

    @Override
    public final String getConfigValue(String key, String string) {
        SubMessageC detail = this.config.detail;
        Optional optional = ((detail == null ? SubMessageC.DEFAULT_INSTANCE : detail).entries).stream().filter(new ConfigurablePredicate(key, 1)).findFirst();
        return optional.isPresent() ? ((SubMessageB)optional.get()).value : string;
    }

    @Override
    public final void setConfig(DiagnosisRequestMessage diagnosisRequestMessage) {
        this.config = diagnosisRequestMessage;
    }
}
