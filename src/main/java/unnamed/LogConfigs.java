package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.logging.Level;

public final class LogConfigs {
  /** Off, every level from Log.VERBOSE (2) up, no logger left out, "[name:site] message". */
  public static final LogConfig DEFAULT =
      new LogConfig("", false, 2, Level.ALL, ImmutableSet.of(), "[%s:%d] %s");

  private LogConfigs() {}
}
