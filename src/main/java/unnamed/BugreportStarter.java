/*
 * Contract for starting a bugreport into a file and reporting its result to an
 * ActivityResultCleaner.
 */
package unnamed;

import java.io.File;

public interface BugreportStarter {
    void start(File destinationPath, ActivityResultCleaner callback);
}
