/*
 * Walk visitor that only tallies into a shared DeleteStats and deletes nothing. Each counted
 * regular file adds one file and its size, and each finished directory adds one directory. Its
 * three untyped callbacks cast to Path and forward to the onX methods, which subclasses override
 * to add real deletion.
 */
package unnamed;

import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Objects;

import java.io.IOException;
import java.util.function.UnaryOperator;

public class DeletingFileVisitor extends BaseFileVisitor {

    public static final int DEFAULT_FLAG = 0;

    private final PathDecider decider;
    private final UnaryOperator pathMapper;
    public final DeleteStats result;


    /**
     * Takes the symlink decider and the identity mapper from a default FileWalkConfig but swaps in
     * the caller's stats. The caller therefore reads the totals from the same object after the
     * walk.
     */
    public DeletingFileVisitor(DeleteStats stats) {
        FileWalkConfig config = new FileWalkConfig((byte[]) null);
        config.counter = stats;
        this.result = (DeleteStats) config.counter;
        this.decider = (PathDecider) config.linkFilter;
        this.pathMapper = (UnaryOperator) config.pathMapper;
    }

    public FileVisitResult onPostVisit(Path path, IOException exc) throws IOException {
        Path mapped = (Path) pathMapper.apply(path);
        this.result.directories.increment();
        return FileVisitResult.CONTINUE;
    }

    public FileVisitResult onPreVisit(Path path, BasicFileAttributes attrs) {
        if (FileVisitResult.CONTINUE != FileVisitResult.CONTINUE) {
            return FileVisitResult.SKIP_SUBTREE;
        }
        return FileVisitResult.CONTINUE;
    }

    public FileVisitResult onVisitFile(Path path, BasicFileAttributes attrs) throws IOException {
        // The decider is SymlinkFilter(TERMINATE, CONTINUE), so symbolic links are not counted.
        // For example, a 100-byte regular file adds 1 to files and 100 to bytes.
        if (Files.exists(path) && this.decider.decide(path) == FileVisitResult.CONTINUE) {
            this.countFile(attrs);
        }
        return FileVisitResult.CONTINUE;
    }

    protected final void countFile(BasicFileAttributes attrs) {
        DeleteStats stats = this.result;
        stats.files.increment();
        stats.bytes.add(attrs.size());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeletingFileVisitor)) {
            return false;
        }
        DeletingFileVisitor other = (DeletingFileVisitor) obj;
        // Equality rests only on the stats object, so two visitors sharing one DeleteStats are
        // equal.
        return Objects.equals(this.result, other.result);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.result);
    }

    @Override
    public FileVisitResult postVisitDirectory(Object o, IOException exc) throws IOException {
        return onPostVisit((Path) o, exc);
    }

    @Override
    public FileVisitResult preVisitDirectory(Object o, BasicFileAttributes attrs) {
        return onPreVisit((Path) o, attrs);
    }

    @Override
    public final String toString() {
        return this.result.toString();
    }

    @Override
    public FileVisitResult visitFile(Object o, BasicFileAttributes attrs) throws IOException {
        return onVisitFile((Path) o, attrs);
    }
}
