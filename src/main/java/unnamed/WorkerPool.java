/*
 * Shared static state for logging and background work: a fixed pool of four threads with an
 * unbounded queue, a flag for one-time setup, the log sink that LoggerProvider adds to every
 * logger, and the sink's log file names.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WorkerPool {
  public static final AppLogger logger = AppLogger.getLogger("aet");
  public static final AtomicBoolean initialized = new AtomicBoolean(false);
  /**
   * Core and maximum sizes are both 4 and the queue is unbounded, so the pool never grows past
   * four threads; the 10-second keep-alive only matters if core-thread timeout is allowed.
   */
  public static final ThreadPoolExecutor executor =
      new ThreadPoolExecutor(4, 4, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
  /**
   * Null until assigned elsewhere; LoggerProvider reads it each time it creates a logger.
   */
  public static LogHandler sink = null;
  /**
   * The names of the log files the sink writes, in getDir("logs"); diagnosis collection packs
   * factoryota.txt.
   */
  public static final List<String> sinkConfig = ImmutableList.of("factoryota.txt");
}
