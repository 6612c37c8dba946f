/*
 * Joins the java.io filters, PathMatcher and PathDecider, so one object filters paths and steers
 * walks.
 */
package unnamed;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.PathMatcher;

import java.io.FileFilter;
import java.io.FilenameFilter;

public interface PathFilter extends FileFilter, FilenameFilter, PathMatcher, PathDecider {

    @Override
    FileVisitResult decide(Path path);
}
