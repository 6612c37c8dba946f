/*
 * Checks that PostActionResponseHandler passes a post-action config, taken from an HTTP error
 * reply, to an ActionController. Each case writes a status, a header and a body file for the
 * DownloadPackage endpoint into a temporary folder and starts a FactoryServer on that folder. It
 * then opens a connection and hands it to the handler together with a recording controller. The
 * test inspects whatever config, if any, the controller was given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import factoryserver.FactoryServer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's override-post-action JSON, sent with an error reply, reaches the post-action controller. */
@RunWith(RobolectricTestRunner.class)
public class PostActionResponseHandlerTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** A controller that only keeps the config it is given. */
    private static final class Recorder implements ActionController {
        /**
         * Stays null unless setCustomPostAction is called, so a null result from handle means the
         * handler passed nothing on.
         */
        PostAction2 config;

        @Override public void factoryReset() {}
        @Override public void onFailed(ActionResultMatcher listener) {}
        @Override public void onSuccess(ActionResultMatcher listener) {}
        @Override public void setCustomPostAction(PostAction2 config) { this.config = config; }
        @Override public void shutDown() {}
    }

    /** Asks the stand-in server for the bundle, which answers 403 with the given headers and body. */
    private PostAction2 handle(String headers, String body) throws Exception {
        Path root = folder.newFolder().toPath();
        // The three files share the DownloadPackage prefix that the request path below uses; the
        // 403 is checked at the connection.
        Files.writeString(root.resolve("DownloadPackage.status"), "403");
        Files.writeString(root.resolve("DownloadPackage.headers"), headers);
        Files.writeString(root.resolve("DownloadPackage.body"), body);
        Recorder controller = new Recorder();
        // The URL is built from server.port() rather than a fixed number, so it uses whatever port
        // the server reports once started.
        try (FactoryServer server = new FactoryServer(root, 0)) {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL("http://127.0.0.1:" + server.port() + "/DownloadPackage").openConnection();
            // The status is checked before the handler runs, so a failure here points at the
            // server setup, not at the handler.
            assertEquals(403, connection.getResponseCode());
            // The handler runs inside the try block, while the server is still open;
            // try-with-resources closes it only afterwards.
            PostActionResponseHandler.handle(connection, controller);
        }
        return controller.config;
    }

    @Test
    public void overrideIsReadIntoThePostAction() throws Exception {
        // The body includes an unknown property, so the assertions below also show that extra keys
        // do not stop the read; action_code 4 is expected to equal PostAction.RECHARGE.value.
        PostAction2 config = handle("override-post-action: true", "{\"action_code\":4,\"modes\":[\"OTA\"],"
                + "\"unknown\":{\"x\":[1]},\"skip_bugreport\":true,\"recharge_spec\":{\"target_soc\":80,"
                + "\"workable_soc\":60,\"minimum_soc\":20,\"timeout_minutes\":30,\"enable_removal_alert_sound\":false}}");

        assertEquals(PostAction.RECHARGE.value, config.actionCode());
        assertEquals(Arrays.asList("OTA"), config.modes());
        assertEquals(Boolean.TRUE, config.skipBugReport());
        RechargeSpec spec = config.rechargeSpec();
        assertEquals(Integer.valueOf(80), spec.targetSoc());
        assertEquals(Integer.valueOf(60), spec.workableSoc());
        assertEquals(Integer.valueOf(20), spec.minimumSoc());
        assertEquals(Integer.valueOf(30), spec.timeoutMinutes());
        assertEquals(Boolean.FALSE, spec.enableRemovalAlertSound());
        // enable_plug_in_alert_sound is absent from the body, so the field stays null instead of
        // taking a default.
        assertNull(spec.enablePlugInAlertSound());
    }

    @Test
    public void noOverrideHeaderOrNoActionCodeLeavesTheConfigUnset() throws Exception {
        // Without the override-post-action header, even a valid body is not handed to the
        // controller.
        assertNull(handle("", "{\"action_code\":1}"));
        // action_code is the one required property: without it the read fails and is only logged.
        assertNull(handle("override-post-action: true", "{\"modes\":[\"OTA\"]}"));
    }
}
