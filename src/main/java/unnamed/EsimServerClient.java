/*
 * Server calls that fetch an eSIM activation code and report a provisioning result; both may throw
 * IOException.
 */
package unnamed;

import android.net.Network;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface EsimServerClient {
    Object reportResult(ConnectedInfo connectionInfo, EsimResult reportRequest) throws IOException;

    HttpURLConnection requestActivationCode(Network network) throws IOException;
}
