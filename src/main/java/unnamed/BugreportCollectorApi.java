package unnamed;

import java.io.File;

public interface BugreportCollectorApi {
    void collectBugreport(File destFile, BugreportResultCallback listener);
}
