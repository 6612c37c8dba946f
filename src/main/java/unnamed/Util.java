package unnamed;

public final class Util {
    static {
        logger = LoggerFactory.forName("ze");
    }

    public static final LoggerFactory logger;

    private Util() {

    }
}
