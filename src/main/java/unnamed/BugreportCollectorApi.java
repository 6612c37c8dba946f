/*
 * Declares collectBugreport, which fills destFile and reports its result to listener.
 */
package unnamed;

import java.io.File;

public interface BugreportCollectorApi {
    void collectBugreport(File destFile, ActivityResultCleaner listener);
}
