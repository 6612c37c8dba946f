/*
 * Extends the counting visitor so that the walk really deletes. Each included file is deleted when
 * it is visited, and each directory is deleted after its contents, once it is empty. Names in
 * excludedNames are skipped, and an excluded directory's whole subtree is left alone, which also
 * keeps its parent non-empty. Counting still goes through the parent class after each step.
 */
package unnamed;

import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Objects;
import java.util.stream.Stream;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.NoSuchFileException;
import java.util.Arrays;
import java.util.Iterator;

public final class FilteredDeletingVisitor extends DeletingFileVisitor {

    private final String[] excludedNames;
    private final boolean overrideReadOnly;
    private final LinkOption[] linkOptions;

    public FilteredDeletingVisitor(DeleteStats stats, LinkOption[] options, DeleteOption[] deleteOptions, String... names) {
        super(stats);
        // The copy is sorted because isIncluded uses binary search, which needs sorted order. The
        // clone leaves the caller's array unchanged.
        String[] sorted = (String[]) names.clone();
        Arrays.sort(sorted);
        this.excludedNames = sorted;
        int LOG2_BUFFER_SIZE = IoConstants.DEFAULT_INDEX;

        OptionMatcher matcher = new OptionMatcher(2);
        Stream stream = Stream.of(deleteOptions);
        boolean match = stream.anyMatch(matcher);
        this.overrideReadOnly = match;

        LinkOption[] cloned;
        // Null link options default to NOFOLLOW_LINKS, so the exists checks and makeWritable look
        // at a link itself rather than at its target.
        if (options == null) {
            cloned = (LinkOption[]) PathFiles.NOFOLLOW_OPTIONS.clone();
        } else {
            cloned = (LinkOption[]) options.clone();
        }
        this.linkOptions = cloned;
    }

    private boolean isIncluded(Path path) {
        LinkOption[] noLinkOptions = PathFiles.NO_LINK_OPTIONS;
        ValueTransformer transformer = new ValueTransformer(9);
        Path fileName = null;
        if (path != null) {
            fileName = path.getFileName();
        }
        String key = null;
        if (fileName != null) {
            key = (String) transformer.apply(fileName);
        }
        // With no excluded names, as FileDeleter passes, searching the empty array returns -1, so
        // every path is included.
        int index = Arrays.binarySearch(excludedNames, key);
        return !(index >= 0);
    }

    public final FileVisitResult onPostVisit(Path path, IOException exception) throws IOException {
        boolean hasEntries;
        LinkOption[] options = PathFiles.NO_LINK_OPTIONS;
        // The try block closes the stream before deletion is attempted.
        try (DirectoryStream stream = Files.newDirectoryStream(path)) {
            Iterator iterator = stream.iterator();
            hasEntries = iterator.hasNext();
        }
        // Only an empty directory is deleted. A directory that still holds excluded entries stays,
        // but the parent class counts it all the same.
        if (!hasEntries) {
            Files.deleteIfExists(path);
        }
        return super.onPostVisit(path, exception);
    }

    public final FileVisitResult onPreVisit(Path path, BasicFileAttributes attrs) {
        super.onPreVisit(path, attrs);
        if (this.isIncluded(path)) {
            return FileVisitResult.CONTINUE;
        }
        // Skipping the subtree keeps everything below an excluded directory out of the walk.
        return FileVisitResult.SKIP_SUBTREE;
    }

    public final FileVisitResult onVisitFile(Path path, BasicFileAttributes attrs) throws IOException {
        if (this.isIncluded(path)) {
            LinkOption[] options = this.linkOptions;
            if (Files.exists(path, options)) {
                if (this.overrideReadOnly) {
                    PathFiles.makeWritable(path, options);
                }
                Files.deleteIfExists(path);
            }
            // A link whose target is missing fails the exists test when links are followed, so it
            // is removed here. NoSuchFileException means it is already gone.
            if (Files.isSymbolicLink(path)) {
                try {
                    Files.delete(path);
                } catch (NoSuchFileException ignored) {}
            }
        }
        // countFile runs for excluded files too, so the file and byte totals cover every visited
        // file, not only those deleted.
        this.countFile(attrs);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality adds overrideReadOnly and excludedNames to the parent's stats check.
        // linkOptions take no part in equality or in hashCode.
        if (!super.equals(obj)) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        FilteredDeletingVisitor other = (FilteredDeletingVisitor) obj;
        if (this.overrideReadOnly != other.overrideReadOnly) {
            return false;
        }
        return Arrays.equals(this.excludedNames, other.excludedNames);
    }

    @Override
    public final int hashCode() {
        int base = super.hashCode();
        int arrayHash = Arrays.hashCode(this.excludedNames);
        return (base * 31 + arrayHash) * 31 + Objects.hash(this.overrideReadOnly);
    }

    @Override
    public final FileVisitResult postVisitDirectory(Object o, IOException exception) throws IOException {
        return onPostVisit((Path) o, exception);
    }

    @Override
    public final FileVisitResult preVisitDirectory(Object o, BasicFileAttributes attrs) {
        return onPreVisit((Path) o, attrs);
    }

    @Override
    public final FileVisitResult visitFile(Object o, BasicFileAttributes attrs) throws IOException {
        return onVisitFile((Path) o, attrs);
    }
}
