/*
 * Formats each header name and its values into a shared StringBuilder and logs the line at fine
 * level; mode selects which requester's logger receives it.
 */
package unnamed;

import com.google.common.base.Joiner;
import java.util.List;
import java.util.function.BiConsumer;

public final class HeaderDumper implements BiConsumer {

  public final StringBuilder builder;
  /**
   * 0 logs through ReportHttpRequester's logger; any other value logs through OtaHttpRequester's.
   */
  private final int mode;

  public HeaderDumper(StringBuilder builder, int mode) {
    this.mode = mode;
    this.builder = builder;
  }

  @Override public final void accept(Object headerName, Object headerValues) {
    if (mode != 0) {
      String key = (String) headerName;
      List<String> value = (List<String>) headerValues;
      StringBuilder builder = this.builder;
      // The builder is reset for every header, so it holds only the latest line; for header
      // Content-Type with values [a, b], the line is "key:Content-Typekey:a, b".
      builder.setLength(0);
      builder.append("key:");
      builder.append(key);
      builder.append("key:");
      Joiner.on(", ").appendTo(builder, value);
      StringBuilder message = builder;
      OtaHttpRequester.LOGGER.atFine().withSiteId(98).log("%s", message);
      return;
    }
    String key = (String) headerName;
    List<String> value = (List<String>) headerValues;
    StringBuilder builder = this.builder;
    builder.setLength(0);
    builder.append("key:");
    builder.append(key);
    builder.append("key:");
    Joiner.on(", ").appendTo(builder, value);
    StringBuilder message = builder;
    ReportHttpRequester.logger.atFine().withSiteId(182).log("%s", message);
  }
}
