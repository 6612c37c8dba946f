package unnamed;

public final class BuildConstants {
  public static final int VERSION_CODE;
  private static volatile boolean initialized;

  static {
    // Reading the flag makes sure BuildFlags is initialized first.
    boolean flag = BuildFlags.enabled;
    // A fixed version code; initialized remains false after class loading.
    VERSION_CODE = 264515000;
    initialized = false;
  }
}
