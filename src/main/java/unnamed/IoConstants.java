package unnamed;

/**
 * DEFAULT_INDEX is always 0. The static block runs once, at class load.
 */
public final class IoConstants {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        String SYSTEM_LINE_SEPARATOR = System.lineSeparator();
        String LINE_SEPARATOR_LF = LineSeparator.LF.value;
        String LINE_SEPARATOR_CRLF = LineSeparator.CRLF.value;
        new ThreadLocalByteBuffer();
        new ThreadLocalCharBuffer();
    }

}
