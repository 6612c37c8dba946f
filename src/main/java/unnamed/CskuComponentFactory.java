/*
 * Builds one of two CSKU components on each get() call from seven injected providers: a
 * CskuDownloader or a CskuErrorReporterImpl, chosen by providerType. Both products share the
 * context, handler, device status, package downloader, network checker and event logger providers.
 * The arg4Provider slot supplies a config obtainer to the downloader but a config reporter to the
 * error reporter. Every get() constructs a new object, and whatever the providers return is passed
 * straight into its constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class CskuComponentFactory implements aut {
    private final int providerType;
    private final aut arg0Provider;
    private final aut arg1Provider;
    private final aut arg2Provider;
    private final aut arg3Provider;
    private final aut arg4Provider;
    private final aut arg5Provider;
    private final aut arg6Provider;

    /**
     * Stores providers in their positional slots; the caller must wire each slot so its provider
     * returns the type cast for it in get(), or get() fails with ClassCastException.
     */
    public CskuComponentFactory(aut arg0Provider, aut arg1Provider, aut arg2Provider, aut arg3Provider, aut arg4Provider, aut arg5Provider, aut arg6Provider, int providerType) {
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
        if (this.providerType != 0) {
            Context arg0 = (Context) this.arg0Provider.get();
            Handler arg1 = (Handler) this.arg1Provider.get();
            DeviceStatus arg2 = (DeviceStatus) this.arg2Provider.get();
            PackageDownloader arg3 = (PackageDownloader) this.arg3Provider.get();
            // Here arg6Provider feeds the fifth constructor argument, and arg4Provider and
            // arg5Provider move down one place.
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
     * Same wiring except that the fifth and sixth parameters are stored as arg6Provider and
     * arg4Provider and the seventh as arg5Provider; the trailing array is never stored and only
     * tells this overload apart.
     */
    public CskuComponentFactory(aut arg0Provider, aut arg1Provider, aut arg2Provider, aut arg3Provider, aut arg6Provider, aut arg4Provider, aut arg5Provider, int providerType, byte[] unused) {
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
