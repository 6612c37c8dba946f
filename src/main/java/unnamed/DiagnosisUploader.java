/*
 * Sends a diagnosis file over an acquired connection; empty means no response code.
 */
package unnamed;

import java.util.Optional;

public interface DiagnosisUploader {

    public Optional<Integer> uploadPackage(ConnectedInfo connectedInfo, String filePath);
}
