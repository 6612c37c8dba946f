/*
 * Declares collectLogcat, which passes logcat's output stream to readStream.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface LogcatCollectorApi {
    void collectLogcat(Function1 readStream);
}
