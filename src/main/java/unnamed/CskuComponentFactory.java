package unnamed;

import android.content.Context;
import android.os.Handler;
import dagger.internal.Provider;

/**
 * Builds a new CskuErrorReporterImpl or CskuDownloader from seven providers on every get().
 */
public final class CskuComponentFactory implements Provider {
    private final int providerType;
    private final Provider arg0Provider;
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;
    private final Provider arg5Provider;
    private final Provider arg6Provider;

    public CskuComponentFactory(Provider arg0Provider, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider, Provider arg5Provider, Provider arg6Provider, int providerType) {
        this.providerType = providerType;
        this.arg0Provider = arg0Provider;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg4Provider = arg4Provider;
        this.arg5Provider = arg5Provider;
        this.arg6Provider = arg6Provider;
    }

    // providerType 0 builds the error reporter, any other value the downloader
    @Override
    public final Object get() {
        // The slots map differently per branch. For the downloader, arg6 gives CskuEventLogger,
        // arg4 ConfigObtainer and arg5 NetworkStateChecker. For the reporter, arg4 gives
        // ConfigReporter2 and arg6 CskuEventLogger.
        if (this.providerType != 0) {
            Context arg0 = (Context) this.arg0Provider.get();
            Handler arg1 = (Handler) this.arg1Provider.get();
            DeviceStatus arg2 = (DeviceStatus) this.arg2Provider.get();
            PackageDownloader arg3 = (PackageDownloader) this.arg3Provider.get();
            CskuEventLogger arg4 = (CskuEventLogger) this.arg6Provider.get();
            ConfigObtainer arg5 = (ConfigObtainer) this.arg4Provider.get();
            NetworkStateChecker arg6 = (NetworkStateChecker) this.arg5Provider.get();
            return new CskuDownloader(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
        }
        Context arg02 = (Context) this.arg0Provider.get();
        Handler arg12 = (Handler) this.arg1Provider.get();
        DeviceStatus arg22 = (DeviceStatus) this.arg2Provider.get();
        PackageDownloader arg32 = (PackageDownloader) this.arg3Provider.get();
        ConfigReporter2 arg62 = (ConfigReporter2) this.arg4Provider.get();
        NetworkStateChecker arg7 = (NetworkStateChecker) this.arg5Provider.get();
        CskuEventLogger arg42 = (CskuEventLogger) this.arg6Provider.get();
        return new CskuErrorReporterImpl(arg02, arg12, arg22, arg32, arg62, arg7, arg42);
    }

    /**
     * This takes arg6Provider in fifth position. The byte[] is not read; it only keeps the
     * overload distinct.
     */
    public CskuComponentFactory(Provider arg0Provider, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg6Provider, Provider arg4Provider, Provider arg5Provider, int providerType, byte[] unused) {
        this.providerType = providerType;
        this.arg0Provider = arg0Provider;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg6Provider = arg6Provider;
        this.arg4Provider = arg4Provider;
        this.arg5Provider = arg5Provider;
    }
}
