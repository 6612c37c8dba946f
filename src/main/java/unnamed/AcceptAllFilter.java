/*
 * Filter that accepts every file and name and returns CONTINUE for every path. It is shared
 * through a single instance that both constants point to.
 */
package unnamed;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;

import java.io.File;
import java.io.Serializable;

public final class AcceptAllFilter implements PathFilter, Serializable {

    private static final long serialVersionUID = 8782512160909720199L;
    /**
     * Boolean.TRUE.toString() is "true", so the filter prints as "true".
     */
    private static final String TRUE_STRING = Boolean.TRUE.toString();
    public static final PathFilter INSTANCE = new AcceptAllFilter();
    public static final PathFilter ACCEPT_ALL_ALIAS = AcceptAllFilter.INSTANCE;


    protected AcceptAllFilter() {
        super();
    }

    public final FileVisitResult decide(Path path) {
        FileVisitResult result = FileVisitResult.CONTINUE;
        return result;
    }

    public final boolean accept(File file) {
        return true;
    }

    public final boolean matches(Path path) {
        // Unlike accept, matching is not fixed at true here; it is left to FilterSupport.
        boolean result = FilterSupport.matchesPath(this, path);
        return result;
    }

    public final String toString() {
        return AcceptAllFilter.TRUE_STRING;
    }

    public final boolean accept(File file, String name) {
        return true;
    }
}
