package unnamed;

public final class FactoryOtaUtils {
    public static final LoggerFactory LOG = LoggerFactory.forName("afk");

    private FactoryOtaUtils() {
    }
}
