/*
 * Builds dependency-injection objects from one wrapped provider, with the id fixed at construction
 * choosing which kind get() returns. Each case casts the provider's value to the type it needs, so
 * an id paired with a provider of another type fails with ClassCastException; case 3 passes the
 * provider itself instead. Nothing is cached between calls, so every get() builds its object
 * again, except that case 6 may return a key of the supplied map.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/// Utility class used to create instances for the dependency injection framework
public final class ProviderFactory implements InstanceProvider {
  /**
   * Values 0 to 7 select a specific object; any other value, negative ones included, selects the
   * process-name case.
   */
  private final int id;
  private final DependencyProvider provider;

  public ProviderFactory(DependencyProvider provider, int i) {
    this.id = i;
    this.provider = provider;
  }

  /**
   * Creates the instance selected by the id given at construction.
   */
  @Override
  public final Object get() {
    Object result;

    switch (id) {
      case 0: {
        Context context = (Context) this.provider.get();
        result = new SettingsWifiMediatorSettings(context);
        break;
      }
      case 1: {
        Context appCtx = (Context) this.provider.get();
        result = new BatteryConfig(appCtx);
        break;
      }
      case 2: {
        ResultHolder resultHolder = (ResultHolder) this.provider.get();

        ScheduledThreadPoolExecutor executor =
                new CloseableScheduledExecutor(
                        ThreadFactories.named("Scheduler", new ConditionalThreadFactory(0)));
        // Removal on cancel keeps cancelled delayed tasks from sitting in the scheduler queue
        // until their delay expires.
        executor.setRemoveOnCancelPolicy(true);
        result = resultHolder.wrap(MoreExecutors.listeningDecorator(executor));
        Objects.requireNonNull(result);
        break;
      }
      case 3: {
        ExecutorSettings textStyleSpanHand = new ExecutorSettings();
        result = new TextStyleHelper(textStyleSpanHand, this.provider);
        break;
      }
      case 4: {
        Optional errorSink = (Optional) this.provider.get();
        // An absent Optional falls back to NON_ASYNC_HANDLER. Ordinal 0 yields an ordinary
        // main-looper Handler, ordinal 1 an asynchronous one whose messages are not held by
        // synchronization barriers, and any other ordinal throws.
        int handlerStrategy =
            ((UiThreadHandlerMode) errorSink.or(UiThreadHandlerMode.NON_ASYNC_HANDLER)).ordinal();
        if (handlerStrategy == 0) {
          result = new Handler(Looper.getMainLooper());
        } else if (handlerStrategy == 1) {
          result = Handler.createAsync(Looper.getMainLooper());
        } else {
          throw new RuntimeException();
        }
        Objects.requireNonNull(result);
        break;
      }
      case 5: {
        Optional errorSink = (Optional) this.provider.get();
        return new ResultHolder(errorSink);
      }
      case 6: {
        Map monitoringConfigs = (Map) this.provider.get();

        int configSize = monitoringConfigs.size();
        ThreadMonitoringConfiguration config;
        // Only the map's keys are used: an empty map gives the default configuration, a single
        // entry gives its key, and two or more entries throw IllegalArgumentException.
        if (configSize != 0) {
          if (configSize != 1) {
            throw new IllegalArgumentException("More than 1 ThreadMonitoringConfiguration");
          }
          config = (ThreadMonitoringConfiguration) Iterables.getOnlyElement(monitoringConfigs.keySet());
        } else {
          // Fall back to the default configuration when none is bound.
          config = new DefaultThreadMonitoringConfiguration();
        }
        config.threadCountOption();
        config.threadCountOption();
        config.threadCountOption();
        config.threadCountLimit();
        config.threadCountLimit();
        Preconditions.checkArgument(1000 > 0, "ThreadMonitoringConfiguration.threadCountThreshold must be positive but found %s", 1000);
        config.queueSizeOption();
        config.queueSizeOption();
        config.queueSizeOption();
        config.queueSizeLimit();
        config.queueSizeLimit();
        Preconditions.checkArgument(1000 > 0, "ThreadMonitoringConfiguration.queueSizeThreshold must be positive but found %s", 1000);
        config.trailingOption();
        config.trailingOption();
        config.trailingOption();
        config.trailingLimit();
        config.trailingLimit();
        Objects.requireNonNull(config);
        return config;
      }
      case 7: {
        Executor exec = (Executor) this.provider.get();
        return new ThreadPoolStatsTrackerManager(exec);
      }
      default: {
        Context context = (Context) this.provider.get();
        // The process name is cached in the static ProcessNames.processName, so
        // Application.getProcessName runs only while that field is null.
        String processName = ProcessNames.processName;
        if (processName == null) {
          ProcessNames.processName = Application.getProcessName();
          processName = ProcessNames.processName;
        }
        // The part after ':' names a secondary process; no ':' means the main process.
        int separator = processName.indexOf(':');
        // For example "pkg:remote" yields "remote" and "pkg" yields "main"; only the first colon
        // splits, so "pkg:a:b" yields "a:b".
        result = separator >= 0 ? processName.substring(separator + 1) : "main";
        Objects.requireNonNull(result);
        break;
      }
    }
    return result;
  }
}
