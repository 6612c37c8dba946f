/*
 * Holds the injected Android Context together with shared constants, a logger and a ten-second
 * charge timeout, plus two MultiFunction mappers created once per instance in the constructor.
 */
package unnamed;

import android.content.Context;

import java.time.Duration;

import java.util.function.Function;

import javax.inject.Inject;

public class BatteryConfig {
    public static final LoggerFactory LOGGER = LoggerFactory.of("ajq");
    public static final Duration CHARGE_TIMEOUT = Duration.ofSeconds(10L);
    public final Context context;
    final Function primaryMapper;
    final Function secondaryMapper;

    @Inject
    public BatteryConfig(final Context context) {
        primaryMapper = new MultiFunction(3);
        secondaryMapper = new MultiFunction(4);
        this.context = context;
    }
}
