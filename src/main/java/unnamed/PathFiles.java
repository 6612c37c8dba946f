/*
 * Static helpers for deleting single files and for loosening permissions so that deletion can
 * succeed. deleteWithFallback tries a plain delete first. If that deletes nothing, it may call
 * makeWritable and tries again, afterward restoring the parent directory's saved POSIX
 * permissions. makeWritable clears the DOS read-only flag where that view exists, and otherwise
 * gives the owner write and search rights on the parent. Attribute reads return null rather than
 * throwing.
 */
package unnamed;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.util.stream.Stream;

import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.NoSuchFileException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PathFiles {

    public static final LinkOption[] NO_LINK_OPTIONS;
    @Deprecated
    public static final LinkOption[] NOFOLLOW_OPTIONS;

    static {
        StandardOpenOption CREATE = StandardOpenOption.CREATE;
        // An empty array means links are followed; NOFOLLOW_OPTIONS makes checks look at a link
        // itself.
        NO_LINK_OPTIONS = new LinkOption[0];
        NOFOLLOW_OPTIONS = new LinkOption[]{LinkOption.NOFOLLOW_LINKS};
    }

    public static BasicFileAttributes readAttributesOrNull(Path path, Class type, LinkOption... options) {
        if (path == null) {
            return null;
        }
        // An unsupported attribute view and an I/O failure both yield null, so a null result does
        // not tell a missing file from an unsupported view.
        try {
            return Files.readAttributes(path, type, options);
        } catch (UnsupportedOperationException | IOException e) {
            return null;
        }
    }

    public static PosixFileAttributes readPosixAttributesOrNull(Path path, LinkOption... options) {
        BasicFileAttributes attributes = PathFiles.readAttributesOrNull(path, PosixFileAttributes.class, options);
        return (PosixFileAttributes) attributes;
    }

    public static DeleteStats deleteWithFallback(Path path, LinkOption[] options, DeleteOption... deleteOptions) throws IOException {
        boolean isDirectory = Files.isDirectory(path, options);
        if (isDirectory) {
            throw new NoSuchFileException(path.toString());
        }
        DeleteStats stats = new DeleteStats();
        boolean exists = PathFiles.existsOrFalse(path, options);
        long size = 0L;
        long initialSize = 0L;
        // Size is read before deletion. It is skipped for symbolic links because Files.size
        // follows the link and would count the target.
        if (exists) {
            boolean isSymlink = Files.isSymbolicLink(path);
            if (!isSymlink) {
                initialSize = Files.size(path);
            }
        }

        try {
            // On success the result is one file plus the measured size. A false return or an
            // AccessDeniedException falls through to the second attempt.
            if (Files.deleteIfExists(path)) {
                stats.files.increment();
                stats.bytes.add(initialSize);
                return stats;
            }
        } catch (AccessDeniedException accessDenied) {

        }

        Path parent = PathFiles.parentOf(path);

        PosixFileAttributes posixAttributes = null;
        try {
            OptionMatcher matcher = new OptionMatcher(0);
            Stream stream = Stream.of(deleteOptions);
            boolean match = stream.anyMatch(matcher);
            // The parent's permissions are saved and the path made writable only when
            // OptionMatcher(0) accepts one of the options.
            if (match) {
                posixAttributes = PathFiles.readPosixAttributesOrNull(parent, options);
                PathFiles.makeWritable(path, options);
            }
            if (PathFiles.existsOrFalse(path, options)) {
                boolean isNotSymlink = !Files.isSymbolicLink(path);
                if (isNotSymlink) {
                    size = Files.size(path);
                }
            }
            if (Files.deleteIfExists(path)) {
                stats.files.increment();
                stats.bytes.add(size);
            }
        } finally {
            if (posixAttributes != null) {
                Set<PosixFilePermission> permissions = posixAttributes.permissions();
                Files.setPosixFilePermissions(parent, permissions);
            }
        }
        // A file that never existed ends with zero counts, since both deleteIfExists calls return
        // false. FileDeleter turns that into FileNotFoundException.
        return stats;
    }

    public static void makeWritable(Path path, LinkOption... options) throws IOException {
        try {
            DosFileAttributeView dosAttributes = Files.getFileAttributeView(path, DosFileAttributeView.class, options);
            // Where a DOS view exists, clearing the read-only flag is all that happens. An
            // IOException from it falls back to the POSIX route.
            if (dosAttributes != null) {
                dosAttributes.setReadOnly(false);
                return;
            }
        } catch (IOException ignored) {

        }

        boolean exists = false;
        Path parent = PathFiles.parentOf(path);
        boolean existsCheck = PathFiles.existsOrFalse(parent, options);
        if (existsCheck) {
            PosixFileAttributes parentPosix = PathFiles.readPosixAttributesOrNull(parent, options);
            exists = parentPosix != null;
        }
        // A missing parent, or one without POSIX attributes, gives IOException, so a path with no
        // parent fails here.
        if (!exists) {
            throw new IOException(String.format("DOS or POSIX file operations not available for '%s', linkOptions %s", path, Arrays.toString(options)));
        }
        List permissions = Arrays.asList(PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_EXECUTE);
        if (parent == null) {
            return;
        }
        Set<PosixFilePermission> oldPermissions = Files.getPosixFilePermissions(parent, options);
        HashSet newPermissions = new HashSet(oldPermissions);
        // On POSIX, removing an entry needs write and search rights on its directory. For example,
        // a parent with r-x------ becomes rwx------, and one that is already rwx is left
        // untouched.
        newPermissions.addAll(permissions);
        boolean changed = !newPermissions.equals(oldPermissions);
        if (changed) {
            Files.setPosixFilePermissions(parent, newPermissions);
        }
    }

    private static Path parentOf(Path p) {
        if (p == null) {
            return null;
        }
        Path parent = p.getParent();
        return parent;
    }

    private static boolean existsOrFalse(Path path, LinkOption... options) {
        if (path == null) {
            return false;
        }
        // Null options fall back to the default check, which follows links.
        boolean exists = options != null
                ? Files.exists(path, options)
                : Files.exists(path);
        return exists;
    }
}
