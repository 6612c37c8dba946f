package unnamed;

public final class ClientLogSettings extends bgr implements bhh {
  public static final ClientLogSettings DEFAULT_INSTANCE;
  public boolean screenOn_;
  public boolean charging_;
  public boolean enabled_;
  public boolean initialState_;
  public float level_;
  public String label_;

  private ClientLogSettings() {
    this.label_ = "";
  }

  @Override
  public final Object a(int i) {
    switch (i - 1) {
      case 2:
        return new bho(
            DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
      case 3:
        return new ClientLogSettings();
      case 4:
        return new bgo<>(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        return bgr.s(ClientLogSettings.class);
      default:
        return null;
    }
  }

  static {
    ClientLogSettings clientLogSettings = new ClientLogSettings();
    DEFAULT_INSTANCE = clientLogSettings;
    bgr.x(ClientLogSettings.class, clientLogSettings);
  }
}
