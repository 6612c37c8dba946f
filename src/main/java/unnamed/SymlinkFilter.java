/*
 * Filter that tells symbolic links from other paths. decide returns the matched result for a link
 * and the unmatched one otherwise, while accept(File) is true only for links. Files.isSymbolicLink
 * does not follow links, so a link to a missing target still counts.
 */
package unnamed;

import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;

import java.io.File;
import java.io.Serializable;

public final class SymlinkFilter extends AbstractPathFilter implements Serializable {

    private static final long serialVersionUID = 1L;


    @Override
    public final FileVisitResult decide(Path path) {
        FileVisitResult result;
        if (Files.isSymbolicLink(path)) {
            result = this.matchedResult;
        } else {
            result = this.unmatchedResult;
        }
        return result;
    }

    @Override
    public final boolean accept(File file) {
        Path path = file.toPath();
        boolean symlink = Files.isSymbolicLink(path);
        return symlink;
    }

    protected SymlinkFilter() {
        // Defaults: CONTINUE for links and TERMINATE for everything else.
        super(FileVisitResult.CONTINUE, FileVisitResult.TERMINATE);
    }

    public SymlinkFilter(FileVisitResult matchedResult, FileVisitResult unmatchedResult) {
        super(matchedResult, unmatchedResult);
    }

    static {
        new SymlinkFilter();
    }
}
