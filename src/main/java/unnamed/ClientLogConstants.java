package unnamed;

public final class ClientLogConstants {

  public static final SharedHolder CACHE = new SharedHolder(8);
}
