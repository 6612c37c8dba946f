/*
 * Network calls that each return a raw Optional; HttpDownloader expects downloadFile's result to
 * hold an HttpURLConnection and treats an empty result as a network failure.
 */
package unnamed;

import android.net.Network;

import java.util.Optional;

import java.io.File;

public interface HttpClient {
    public Optional connect(Network network);
    public Optional downloadFile(Network network, NetworkRequest2 request, File destination);
    public Optional fetchUrl(Network network, String url);
    public Optional fetchWithBody(Network network, NetworkRequest2 request, String body);
    public Optional sendRequest(Network network, ServerRequest serverRequest);
}
