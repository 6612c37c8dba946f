package unnamed;

public final class LogEvent extends bgr implements bhh {
  public static final LogEvent DEFAULT_INSTANCE;
  public int eventCode_;
  public String sessionId_;
  public String detail_;

  private LogEvent() {
    this.sessionId_ = "";
    this.detail_ = "";
  }

  @Override
  public final Object a(int i) {
    switch (i - 1) {
      case 2:
        return new bho(
            DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
      case 3:
        return new LogEvent();
      case 4:
        return new bgo<>(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        return bgr.s(LogEvent.class);
      default:
        return null;
    }
  }

  static {
    LogEvent logEvent = new LogEvent();
    DEFAULT_INSTANCE = logEvent;
    bgr.x(LogEvent.class, logEvent);
  }
}
