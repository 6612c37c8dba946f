/*
 * Reads a custom post action from an HTTP response and passes it to a controller. Only when the
 * "override-post-action" header parses as true is the error stream read as JSON, decoded by Gson
 * with lower-case-underscore field names and the configs adapter factory, and handed to
 * setCustomPostAction. Any exception while reading or decoding is logged and swallowed.
 */
package unnamed;

import com.google.common.io.CharStreams;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.pixel.factoryota.v1.model.configs.AutoValueGson_ConfigsAdapterFactory;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;

public final class PostActionResponseHandler {
	private static final LoggerFactory logger = LoggerFactory.i("agw");

    public static void handle(HttpURLConnection connection, ActionController controller) {
        // Boolean.parseBoolean returns false for a missing header, so the body is read only when
        // the header is present and "true" in any letter case.
        if (Boolean.parseBoolean(connection.getHeaderField("override-post-action"))) {
            // getErrorStream returns null when there is no error body, and InputStreamReader then
            // throws NullPointerException, which the catch below logs.
            try (Reader reader = new InputStreamReader(connection.getErrorStream())) {
                String json = CharStreams.toString(reader);
                ((LogMessage) ((LogMessage) logger.c()).H(479)).q("Receive postAction:%s", json);
                // The body is read and logged even when there is no controller to receive it.
                if (controller == null) {
                    ((LogMessage) ((LogMessage) logger.d()).H(481)).n("NfcPostActionHandler is null!!");
                } else {
                    GsonBuilder builder = new GsonBuilder();
                    FieldNamingPolicy fieldNamingStrategy = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
                    fieldNamingStrategy.getClass();
                    builder.setFieldNamingPolicy(fieldNamingStrategy);
                    AutoValueGson_ConfigsAdapterFactory configsAdapterFactory = new AutoValueGson_ConfigsAdapterFactory();
                    builder.registerTypeAdapterFactory(configsAdapterFactory);
                    Gson gson = builder.create();
                    // The decoded action replaces any earlier custom action on the controller.
                    PostAction2 config = (PostAction2) gson.fromJson(json, PostAction2.class);
                    controller.setCustomPostAction(config);
                }
            } catch (Exception e) {
                ExceptionLogger.logException("Failed to consume post action!!", '\u01e0', (LogMessage) logger.d(), e);
            }
        }
    }
}
