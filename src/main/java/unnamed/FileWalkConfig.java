/*
 * Mutable holder of three untyped walk settings. Only the byte[] constructor fills them, with a
 * fresh DeleteStats, a symlink decider and an identity path mapper.
 */
package unnamed;

import java.nio.file.FileVisitResult;

import java.util.function.UnaryOperator;

public final class FileWalkConfig {

    public Object linkFilter;
    public Object pathMapper;
    public Object counter;

    public FileWalkConfig(byte[] unused) {
        int DEFAULT_FLAG = DeletingFileVisitor.DEFAULT_FLAG;
        this.counter = new DeleteStats();
        // Returns TERMINATE for symbolic links and CONTINUE for anything else.
        this.linkFilter = new SymlinkFilter(FileVisitResult.TERMINATE, FileVisitResult.CONTINUE);
        PathFilter filter = AcceptAllFilter.INSTANCE;
        this.pathMapper = UnaryOperator.identity();
    }

    public FileWalkConfig() {
        throw null;
    }

    public FileWalkConfig(char[] unused) { }

}
