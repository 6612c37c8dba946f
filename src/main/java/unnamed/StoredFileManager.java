/*
 * Keeps one stored file: replace it under a target directory per a config, clear it, or fetch it
 * when present.
 */
package unnamed;

import java.util.Optional;

import java.io.File;

public interface StoredFileManager {

    boolean replaceFile(ExtractionConfig extractionConfig, File targetDirectory, File newFile);

    void clearStoredFile();

    Optional<File> getStoredFile();
}
