/*
 * Sends the file at path over the given connection and returns an Optional result.
 */
package unnamed;

import java.util.Optional;

public interface UploadConnector {
    Optional connect(ConnectedInfo connectedInfo, String path);
}
