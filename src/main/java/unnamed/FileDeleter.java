/*
 * Deletes a single file or a whole directory tree and reports failures as IOExceptions.
 * Directories are walked with FilteredDeletingVisitor, and single files go to
 * PathFiles.deleteWithFallback; both routes get OVERRIDE_READ_ONLY. Either route yields a
 * DeleteStats whose counts show whether anything was deleted. The class also defines binary size
 * constants, each 1024 times the one before.
 */
package unnamed;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.NoSuchFileException;

public final class FileDeleter {

    /**
     * KILOBYTE is 1024, MEGABYTE is 1024 * 1024 = 1,048,576, and so on up to RONNABYTE = 1024^9.
     */
    public static final BigInteger KILOBYTE = BigInteger.valueOf(1024L);
    public static final BigInteger MEGABYTE = FileDeleter.KILOBYTE.multiply(FileDeleter.KILOBYTE);
    public static final BigInteger GIGABYTE = FileDeleter.KILOBYTE.multiply(FileDeleter.MEGABYTE);
    public static final BigInteger TERABYTE = FileDeleter.KILOBYTE.multiply(FileDeleter.GIGABYTE);
    public static final BigInteger PETABYTE = FileDeleter.KILOBYTE.multiply(FileDeleter.TERABYTE);
    public static final BigInteger EXABYTE = FileDeleter.KILOBYTE.multiply(FileDeleter.PETABYTE);
    public static final BigInteger ZETTABYTE = FileDeleter.KILOBYTE.multiply(FileDeleter.EXABYTE);
    public static final BigInteger YOTTABYTE = FileDeleter.KILOBYTE.multiply(FileDeleter.ZETTABYTE);
    public static final BigInteger RONNABYTE = FileDeleter.KILOBYTE.multiply(FileDeleter.YOTTABYTE);

    public FileDeleter() {
        super();
    }

    public static void forceDelete(File file) {
        try {
            // A null file throws NullPointerException here, before any file system access.
            file.getClass();
            // File.exists follows links, so the isSymbolicLink check keeps a link whose target is
            // gone from being reported as missing.
            final boolean fileExists = file.exists()
                    || Files.isSymbolicLink(file.toPath());

            if (!fileExists) {
                throw new FileNotFoundException(file.toString());
            }
            DeleteStats stats;
            try {
                final Path path = file.toPath();
                LinkOption[] options = PathFiles.NO_LINK_OPTIONS;
                DeleteOption[] deleteOptions = { DeleteOption.OVERRIDE_READ_ONLY };
                if (Files.isDirectory(path, options)) {
                    // No excluded names are passed, so the visitor deletes every entry in the
                    // tree.
                    DeletingFileVisitor visitor = new FilteredDeletingVisitor(new DeleteStats(), options, deleteOptions);
                    Files.walkFileTree(path, visitor);
                    stats = visitor.result;
                } else {
                    stats = PathFiles.deleteWithFallback(path, options, deleteOptions);
                }
            } catch (final NoSuchFileException e) {
                throw (FileNotFoundException)new FileNotFoundException("Cannot delete file: ".concat(String.valueOf(String.valueOf(file)))).initCause(e);
            } catch (final IOException e2) {
                throw new IOException("Cannot delete file: ".concat(String.valueOf(String.valueOf(file))), e2);
            }
            // Zero counts mean nothing was deleted, for example when the file vanished between the
            // existence check and the delete; this surfaces as FileNotFoundException.
            if (stats.files.value < 1L && stats.directories.value < 1L)
                throw new FileNotFoundException("File does not exist: ".concat(String.valueOf(String.valueOf(file))));
        } catch (Throwable thrown) {
            // Checked exceptions escape through sneakyThrow, so forceDelete throws IOException
            // without declaring it.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        FileDeleter.KILOBYTE.multiply(FileDeleter.RONNABYTE);
    }
}
