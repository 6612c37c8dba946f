/*
 * Base filter whose FileVisitor callbacks let a PathFilter steer Files.walkFileTree. Directory
 * entry and file visits return whatever decide gives, while failed visits and directory exits
 * always continue. The two stored results are what subclasses return for a matching or a
 * non-matching path. The java.io accept forms route through each other, and matches goes through
 * FilterSupport.
 */
package unnamed;

import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

import java.io.File;
import java.io.IOException;

public class AbstractPathFilter implements PathFilter, FileVisitor {

    public final FileVisitResult matchedResult;
    public final FileVisitResult unmatchedResult;

    protected AbstractPathFilter(FileVisitResult matchedResult, FileVisitResult unmatchedResult) {
        this.matchedResult = matchedResult;
        this.unmatchedResult = unmatchedResult;
    }


    @Override
    public FileVisitResult decide(Path path) {
        // The base decide throws NullPointerException, so a walk with a subclass that does not
        // override it fails on the first entry.
        throw null;
    }

    @Override
    public boolean accept(File path) {
        path.getClass();
        // accept(File) and accept(File, String) call each other. SymlinkFilter overrides
        // accept(File) with a direct link test, so the final two-argument form rebuilds the File
        // and reaches that test.
        boolean result = this.accept(path.getParentFile(), path.getName());
        return result;
    }

    @Override
    public final boolean accept(File dir, String name) {
        name.getClass();
        File filtered = new File(dir, name);
        boolean result = this.accept(filtered);
        return result;
    }

    @Override
    public final boolean matches(Path path) {
        boolean result = FilterSupport.matchesPath(this, path);
        return result;
    }

    @Override
    public final FileVisitResult postVisitDirectory(Object path, IOException exc) {
        FileVisitResult result = FileVisitResult.CONTINUE;
        return result;
    }

    @Override
    public final FileVisitResult preVisitDirectory(Object path, BasicFileAttributes attrs) {
        return decide((Path) path);
    }

    @Override
    public final String toString() {
        return this.getClass().getSimpleName();
    }

    @Override
    public final FileVisitResult visitFile(Object path, BasicFileAttributes attrs) {
        return decide((Path) path);
    }

    @Override
    public final FileVisitResult visitFileFailed(Object path, IOException exc) {
        FileVisitResult result = FileVisitResult.CONTINUE;
        return result;
    }
}
