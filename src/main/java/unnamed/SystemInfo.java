package unnamed;

public final class SystemInfo extends bgr implements bhh {
  public static final SystemInfo DEFAULT_INSTANCE;
  public String label_;
  public String value_;

  private SystemInfo() {
    this.label_ = "";
    this.value_ = "";
  }

  @Override
  public final Object a(int i) {
    switch (i - 1) {
      case 2:
        return new bho(
            DEFAULT_INSTANCE, "", new Object[]{"", ""});
      case 3:
        return new SystemInfo();
      case 4:
        return new bgo<>(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        return bgr.s(SystemInfo.class);
      default:
        return null;
    }
  }

  static {
    SystemInfo systemInfo = new SystemInfo();
    DEFAULT_INSTANCE = systemInfo;
    bgr.x(SystemInfo.class, systemInfo);
  }
}
