/*
 * A Dagger provider that builds one of two objects from five providers. Variant 0 builds an
 * ApduHandler, and any other variant builds an InstallingExecutorImpl. Which object a provider
 * slot feeds depends on the variant.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import dagger.internal.Provider;

public final class HandlerFactory implements Provider {
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;
    private final Provider fifthProvider;
    /**
     * Chosen at construction; only 0 selects ApduHandler, and every other value falls to the
     * default branch.
     */
    private final int variant;

    @Override
    public final Object get() {
        switch (variant) {
            case 0:
                Context context = (Context) firstProvider.get();
                DeviceInfoSource deviceInfoSource = (DeviceInfoSource) secondProvider.get();
                OtaStateStore clientStateDao = (OtaStateStore) thirdProvider.get();
                DiagnosisCollectable diagnosisCollectable = (DiagnosisCollectable) fourthProvider.get();
                PostActionHandler postActionHandler = (PostActionHandler) fifthProvider.get();
                // The clock comes from ComponentFactory's shared instance rather than from any of
                // the five providers.
                Clock clock = ComponentFactory.getSharedInstance();
                return new ApduHandler(context, deviceInfoSource, clientStateDao, diagnosisCollectable, postActionHandler, clock);
            default:
                // In this branch, slots five, one, three, two and four feed the constructor
                // arguments in that order.
                InstallationProtoCreator installationProtoCreator = (InstallationProtoCreator) fifthProvider.get();
                ApkProvider apkProvider = (ApkProvider) firstProvider.get();
                ApkInstaller apkInstaller = (ApkInstaller) thirdProvider.get();
                Handler handler = (Handler) secondProvider.get();
                ReportEventListener reportEventListener = (ReportEventListener) fourthProvider.get();
                return new InstallingExecutorImpl(installationProtoCreator, apkProvider, apkInstaller, handler, reportEventListener);
        }
    }

    public HandlerFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, int id) {
        this.variant = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Takes the providers in the order the InstallingExecutorImpl constructor uses them, then
     * stores each in the slot the default branch reads.
     */
    public HandlerFactory(Provider fifthProvider, Provider firstProvider, Provider thirdProvider, Provider secondProvider, Provider fourthProvider, int id, byte[] overloadMarker) {
        this.variant = id;
        this.fifthProvider = fifthProvider;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
    }
}
