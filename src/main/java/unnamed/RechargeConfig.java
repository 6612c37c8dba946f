/*
 * Holds the injected context, the 10-second HTTP timeout, the set of states that may be reported
 * remotely, and two functions that RechargeManager applies to the context to get request headers
 * and a server address.
 */
package unnamed;

import android.content.Context;
import com.google.common.collect.ImmutableSet;

import java.time.Duration;

import java.util.function.Function;

import javax.inject.Inject;

public class RechargeConfig {

    public static final LoggerFactory TAG = LoggerFactory.forName("");


    public static final Duration TIMEOUT = Duration.ofSeconds(10L);

    /**
     * reportChargeState rejects any state outside these three with an IllegalArgumentException.
     */
    public static final ImmutableSet CHARGING_STATES = ImmutableSet.of(
            MainState.RECHARGE_WAITING,
            MainState.RECHARGE_IN_PROGRESS,
            MainState.RECHARGE_SOC_TOO_LOW);

    public final Context context;

    final Function httpRequestFactory = new ValueTransformer(6);

    final Function batteryStatusFunction = new ValueTransformer(7);

    @Inject
    public RechargeConfig(Context context) {
        this.context = context;
    }
}
