/*
 * Logs one HTTP header per call and is meant for Map.forEach over
 * HttpURLConnection.getHeaderFields(). The kind chosen at construction selects the logger: 0 logs
 * through OtaHttpRequester2.logger with code 185, any other value through OtaHttpRequester.LOGGER
 * with code 102. Each call clears the shared builder first, so one builder serves every header and
 * afterwards holds only the last line.
 */
package unnamed;

import com.google.common.base.Joiner;
import java.util.function.BiConsumer;

import java.util.List;

public final class HeaderLogConsumer implements BiConsumer {
    private final int kind;
    public final StringBuilder builder;

    public HeaderLogConsumer(StringBuilder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object object, Object arg) {
        if (kind != 0) {
            String str = (String) object;
            List list = (List) arg;
            LoggerFactory loggerFactory = OtaHttpRequester.LOGGER;
            StringBuilder sb = builder;
            // Example: key Server with values [a, b] yields "key:Serverkey:a, b".
            sb.setLength(0);
            // Append header key
            sb.append("key:");
            sb.append(str);
            sb.append("key:");
            // Append header values joined by comma
            Joiner composer = Joiner.on(", ");
            composer.appendTo(sb, list);
            StringBuilder logBuilder = sb;
            // Log header line
            LogMessage logMessage = (LogMessage) ((LogMessage) OtaHttpRequester.LOGGER.atInfo()).withCode(102);
            logMessage.logf("%s", logBuilder);
        } else {
            String str = (String) object;
            List list = (List) arg;
            LoggerFactory loggerFactory = OtaHttpRequester2.logger;
            StringBuilder sb = builder;
            sb.setLength(0);
            // Append header key
            sb.append("key:");
            sb.append(str);
            sb.append("key:");
            // Append header values joined by comma
            Joiner composer = Joiner.on(", ");
            composer.appendTo(sb, list);
            StringBuilder logBuilder = sb;
            // Log header line
            LogMessage logMessage = (LogMessage) ((LogMessage) OtaHttpRequester2.logger.atInfo()).withCode(185);
            logMessage.logf("%s", logBuilder);
        }
    }

    /**
     * Both branches use the default BiConsumer composition; kind makes no difference here.
     */
    public final BiConsumer andThen(BiConsumer after) {
        if (kind != 0) {
            return BiConsumer.super.andThen(after);
        }
        return BiConsumer.super.andThen(after);
    }
}
