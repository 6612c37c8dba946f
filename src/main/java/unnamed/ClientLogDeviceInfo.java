package unnamed;

public final class ClientLogDeviceInfo extends bgr implements bhh {
  public static final ClientLogDeviceInfo DEFAULT_INSTANCE;
  public String firmwareVersion_;
  public String countryCode_;
  public long wakeUpSeconds_;
  public String deviceModel_;
  public String serialNumber_;
  public boolean wifiOnly_;
  public boolean mobileData_;
  public boolean roaming_;
  public boolean autoUpdate_;
  public bgv items_;
  public String wakeUpDateTime_;

  private ClientLogDeviceInfo() {
    this.deviceModel_ = "";
    this.serialNumber_ = "";
    this.firmwareVersion_ = "";
    this.countryCode_ = "";
    this.items_ = bhn.a;
    this.wakeUpDateTime_ = "";
  }

  @Override
  public final Object a(int i) {
    switch (i - 1) {
      case 2:
        return new bho(
            DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", "", ""});
      case 3:
        return new ClientLogDeviceInfo();
      case 4:
        return new bgo<>(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        return bgr.s(ClientLogDeviceInfo.class);
      default:
        return null;
    }
  }

  static {
    ClientLogDeviceInfo clientLogDeviceInfo = new ClientLogDeviceInfo();
    DEFAULT_INSTANCE = clientLogDeviceInfo;
    bgr.x(ClientLogDeviceInfo.class, clientLogDeviceInfo);
  }
}
