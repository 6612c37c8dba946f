package unnamed;

import j$.util.Optional;

public interface UploadConnector {
    /**
     * Returns the HTTP response code, or empty when no upload was made.
     */
    Optional connect(ConnectedInfo connectedInfo, String path);
}
