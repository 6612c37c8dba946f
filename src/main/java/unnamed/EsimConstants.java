package unnamed;

public final class EsimConstants {
    public static final SharedHolder SHARED = new SharedHolder(5);
}
