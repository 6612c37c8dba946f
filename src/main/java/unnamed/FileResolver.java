/*
 * Maps a path string to a File under one fixed directory through the File(parent, child)
 * constructor; nothing is checked on disk.
 */
package unnamed;

import java.io.File;
import java.util.function.Function;

public final class FileResolver implements Function<String, File> {
    public final File directory;

    public FileResolver(File directory) {
        this.directory = directory;
    }

    @Override
    public final File apply(String path) {
        return new File(directory, path);
    }
}
