package unnamed;

public final class ClientLog extends bgr implements bhh
{
  public static final ClientLog DEFAULT_INSTANCE;
  public int bitField0_;
  public bgv events_;
  public ClientLogSettings settings_;
  public ClientLogDeviceInfo deviceInfo_;
  public SystemInfo systemInfo_;

  private ClientLog()
  {
    this.events_ = bhn.a;
  }

  @Override
  public final Object a(int i)
  {
    switch (i - 1)
    {
      case 2:
        return new bho(
                DEFAULT_INSTANCE, "", new Object[]{"", "", LogEvent.class, "", "", ""});
      case 3:
        return new ClientLog();
      case 4:
        return new bgo<>(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        return bgr.s(ClientLog.class);
      default:
        return null;
    }
  }

  static
  {
    ClientLog clientLog = new ClientLog();
    DEFAULT_INSTANCE = clientLog;
    bgr.x(ClientLog.class, clientLog);
  }
}
