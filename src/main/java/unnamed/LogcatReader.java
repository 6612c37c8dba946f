/*
 * Contract for reading logcat through a caller-supplied Kotlin one-argument function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface LogcatReader {
    void readLogcat(Function1 consumer);
}
