package unnamed;

import java.time.Instant;

/** A source of the current time. */
public interface Clock {
    Instant now();
}
