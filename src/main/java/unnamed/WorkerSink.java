package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.common.base.Throwables;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

/**
 * Appends every log line to the app's log files in getDir("logs"), one file per name in the sink
 * config. Lines are queued and written in order on the worker pool, off the caller's thread.
 */
public final class WorkerSink implements LogHandler {
  private static final DateTimeFormatter TIME =
      DateTimeFormatter.ofPattern("MM-dd HH:mm:ss.SSS", Locale.US);
  private static final String PRIORITY_LETTERS = "  VDIWE";

  private final Context context;
  private final ImmutableList<String> fileNames;
  private final ConcurrentLinkedQueue<String> pending = new ConcurrentLinkedQueue<>();
  private final AtomicBoolean draining = new AtomicBoolean(false);

  public WorkerSink(Context context, List<String> fileNames) {
    this.context = context;
    this.fileNames = ImmutableList.copyOf(fileNames);
  }

  @Override
  public final void publish(String loggerName, Level level, int siteId, String message, Throwable cause) {
    StringBuilder line = new StringBuilder();
    line.append(TIME.format(Instant.now().atZone(ZoneId.systemDefault())))
        .append(' ')
        .append(PRIORITY_LETTERS.charAt(LogConfig.priorityOf(level)))
        .append(" [")
        .append(loggerName)
        .append(':')
        .append(siteId)
        .append("] ")
        .append(message)
        .append('\n');
    if (cause != null) {
      line.append(Throwables.getStackTraceAsString(cause));
    }
    pending.add(line.toString());
    schedule();
  }

  private void schedule() {
    if (draining.compareAndSet(false, true)) {
      WorkerPool.executor.execute(this::drain);
    }
  }

  private void drain() {
    try {
      StringBuilder text = new StringBuilder();
      String line;
      while ((line = pending.poll()) != null) {
        text.append(line);
      }
      File dir = context.getDir("logs", Context.MODE_PRIVATE);
      for (String fileName : fileNames) {
        try (Writer writer =
            new OutputStreamWriter(
                new FileOutputStream(new File(dir, fileName), true), StandardCharsets.UTF_8)) {
          writer.write(text.toString());
        } catch (IOException e) {
          // Not through the logger: that would queue another line for the same file.
          Log.w("FOta", "Cannot write log file " + fileName, e);
        }
      }
    } finally {
      draining.set(false);
      // A line queued after the last poll and before the flag was cleared is written by a new drain.
      if (!pending.isEmpty()) {
        schedule();
      }
    }
  }
}
