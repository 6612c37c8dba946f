/*
 * Builds RechargeManager instances for dependency injection from four providers: context, state
 * store, config and connector. Each create call asks every provider for a value and rejects nulls
 * before constructing the manager, so a missing dependency fails fast with a NullPointerException.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Inject;
import dagger.internal.Provider;

public final class RechargeManagerFactory implements RechargeManagerProvider {
    private final Provider contextProvider;

    private final Provider settingsProvider;

    private final Provider configProvider;

    private final Provider connectionProvider;

    @Inject
    public RechargeManagerFactory(Provider<Context> contextProvider, Provider<OtaStateStore> settingsProvider, Provider<RechargeConfig> configProvider, Provider<PackageDownloader> connectionProvider) {
        // getClass on a null provider throws a NullPointerException, so the factory cannot be
        // built with a missing provider.
        contextProvider.getClass();
        this.contextProvider = contextProvider;
        settingsProvider.getClass();
        this.settingsProvider = settingsProvider;
        configProvider.getClass();
        this.configProvider = configProvider;
        connectionProvider.getClass();
        this.connectionProvider = connectionProvider;
    }

    /**
     * Each call builds a new manager, querying the providers in the order context, settings,
     * config, connector.
     */
    @Override
    public final RechargeManager create() {
        // 将ViewModelProvider中的对象提取出来
        Provider contextViewModelProvider = this.contextProvider;
        Context context = (Context) contextViewModelProvider.get();
        // Throws a NullPointerException if the provider returned null, before any manager is
        // built.
        Context context2 = Objects.requireNonNull(context);

        Provider settingsViewModelProvider = this.settingsProvider;
        OtaStateStore settings = (OtaStateStore) settingsViewModelProvider.get();
        OtaStateStore otaSettings = Objects.requireNonNull(settings);

        Provider configViewModelProvider = this.configProvider;
        RechargeConfig config = (RechargeConfig) configViewModelProvider.get();
        RechargeConfig rebootConfigSwitchWatcher = Objects.requireNonNull(config);

        Provider connectionViewModelProvider = this.connectionProvider;
        PackageDownloader connector = (PackageDownloader) connectionViewModelProvider.get();
        PackageDownloader chargeRequestMatcher = Objects.requireNonNull(connector);

        // 创建并返回RechargeManager对象
        RechargeManager rechargeManager = new RechargeManager(context2, otaSettings, rebootConfigSwitchWatcher, chargeRequestMatcher);

        // 返回创建的RechargeManager对象
        return rechargeManager;
    }
}
