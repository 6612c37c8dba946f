/*
 * Reads a replacement post-action from an HTTP response and hands it to a PostActionHandler. This
 * happens only when the override-post-action header parses as true. The connection's error stream
 * is then read whole, logged, deserialized into a PostAction with the configs adapter factory, and
 * passed to setCustomPostAction.
 */
package unnamed;

import com.google.gson.internal.Excluder;
import com.google.pixel.factoryota.v1.model.configs.AutoValueGson_ConfigsAdapterFactory;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class PostActionParser {

    private static final LoggerFactory logger = LoggerFactory.forName("aaq");

    public static void handlePostAction(HttpURLConnection connection, PostActionHandler handler) {
        // Boolean.parseBoolean gives false for a missing header or any text other than "true"
        // (case ignored), and in those cases the body is left unread.
        if (Boolean.parseBoolean(connection.getHeaderField("override-post-action"))) {
            // The body comes from the error stream, not the input stream. Try-with-resources
            // closes the reader whether or not parsing succeeds.
            try (Reader reader = new InputStreamReader(connection.getErrorStream())) {
                String json = ReaderUtils.readAll(reader);
                logger.atInfo().withSiteId(375).log("Receive postAction:%s", json);
                // The null check comes after the read and the log, so the body is still consumed
                // and logged even when no handler is given.
                if (handler == null) {
                    logger.atError().withSiteId(377).log("NfcPostActionHandler is null!!");
                } else {
                    List factories = new ArrayList();
                    NumberPolicy numberPolicy = NumberPolicy.DEFAULT;
                    Objects.requireNonNull(numberPolicy);
                    factories.add(new AutoValueGson_ConfigsAdapterFactory());
                    handler.setCustomPostAction((PostAction) JsonParsers.create(Excluder.DEFAULT, new HashMap(), factories, new ArrayList(),
                            numberPolicy, new ArrayDeque(), 1, JsonDeserializer.FLAG_SERIALIZE_MASK, JsonDeserializer.FLAG_DESERIALIZE_MASK).fromJson(json, PostAction.class));
                }
            } catch (Exception e) {
                // Any exception from reading or parsing is logged with its cause and swallowed, so
                // this call sets no custom post action.
                Helpers.logError("Failed to consume post action!!", '\u0178', logger.atError(), e);
            }
        }
    }
}
