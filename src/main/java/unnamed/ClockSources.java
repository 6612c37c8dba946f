package unnamed;

import java.time.Instant;

/** The system clock: now() is the current wall-clock instant. */
public final class ClockSources implements Clock {
    public static final ClockSources INSTANCE = new ClockSources();

    private ClockSources() {
    }

    @Override
    public final Instant now() {
        return Instant.now();
    }
}
