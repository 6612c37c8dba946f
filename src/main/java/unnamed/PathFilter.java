package unnamed;

import j$.nio.file.FileVisitResult;
import j$.nio.file.Path;
import j$.nio.file.PathMatcher;

import java.io.FileFilter;
import java.io.FilenameFilter;

/**
 * Joins the java.io filters, PathMatcher and PathDecider so one object works with each API.
 */
public interface PathFilter extends FileFilter, FilenameFilter, PathMatcher, PathDecider {

    @Override
    FileVisitResult decide(Path path);
}
