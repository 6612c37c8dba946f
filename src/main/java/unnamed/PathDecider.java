/*
 * Function from a path to the FileVisitResult a walk should take at that path.
 */
package unnamed;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;

@FunctionalInterface
public interface PathDecider {

    FileVisitResult decide(Path path);
}
