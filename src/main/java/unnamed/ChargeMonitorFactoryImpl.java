/*
 * Injected factory that builds a fresh ChargeMonitorImpl on every create call from four providers:
 * Context, OtaStateStore, BatteryConfig and WifiConnector.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Inject;
import dagger.internal.Provider;

public final class ChargeMonitorFactoryImpl implements ChargeMonitorFactory {
    /**
     * Held as raw DependencyProvider types, so create casts each result to its expected type.
     */
    private final DependencyProvider abwProvider;
    private final DependencyProvider ajqProvider;
    private final DependencyProvider akcProvider;
    private final DependencyProvider contextProvider;

    @Inject
    public ChargeMonitorFactoryImpl(final DependencyProvider<Context> contextProvider, final DependencyProvider<OtaStateStore> akcProvider, final DependencyProvider<BatteryConfig> ajqProvider, final DependencyProvider<WifiConnector> abwProvider) {
        this.abwProvider = abwProvider;
        this.ajqProvider = ajqProvider;
        this.akcProvider = akcProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final ChargeMonitor create() {
        return new ChargeMonitorImpl(Objects.requireNonNull(((Context)contextProvider.get())), Objects.requireNonNull(((OtaStateStore)akcProvider.get())), Objects.requireNonNull(((BatteryConfig)ajqProvider.get())), Objects.requireNonNull(((WifiConnector)abwProvider.get())));
    }
}
