/*
 * Fixes DEFAULT_INDEX at 0 in a static initializer, which also reads the standard line separators
 * and creates the two per-thread buffer holders.
 */
package unnamed;

import org.apache.commons.io.StandardLineSeparator;

public final class IoConstants {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        String SYSTEM_LINE_SEPARATOR = System.lineSeparator();
        String LINE_SEPARATOR_LF = StandardLineSeparator.LF.getString();
        String LINE_SEPARATOR_CRLF = StandardLineSeparator.CRLF.getString();
        new ThreadLocalByteBuffer();
        new ThreadLocalCharBuffer();
    }

}
