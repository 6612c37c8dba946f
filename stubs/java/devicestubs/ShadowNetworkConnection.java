/*
 * Stand-in for android.net.Network's socket binding under Robolectric: the platform opens a URL
 * connection bound to that network through libcore, which a JVM host lacks. Here the connection is
 * opened on the host's own network stack (the factory server stand-in listens on 127.0.0.1).
 * Everything else is Robolectric's ShadowNetwork.
 */
package devicestubs;

import android.net.Network;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;

@Implements(Network.class)
public class ShadowNetworkConnection extends ShadowNetwork {
    @Implementation
    protected URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }
}
